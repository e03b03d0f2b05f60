package com.zenvitec.buzzad.browser

import android.content.Context

/**
 * A JavaScript bridge the SDK's browser adds to landing pages under [name]. Subclasses need a
 * constructor taking the Context, through which the browser builds them.
 */
abstract class BuzzAdJavascriptInterface(protected val context: Context) {
    abstract val name: String
}
