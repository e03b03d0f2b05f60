package com.zenvitec.buzzad.benefit.core.js

import android.content.Context
import android.webkit.JavascriptInterface
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

/**
 * Lets benefit landing pages read who the user is ("BuzzAdBenefit" in JavaScript).
 */
class BuzzAdBenefitJavascriptInterface(context: Context) : BuzzAdJavascriptInterface(context) {
    override val name: String = "BuzzAdBenefit"

    @JavascriptInterface
    fun getAppId(): String = BuzzAdBenefitBase.getInstance().core.appId

    @JavascriptInterface
    fun getUserId(): String? = BuzzAdBenefitBase.getInstance().core.userProfile?.userId
}
