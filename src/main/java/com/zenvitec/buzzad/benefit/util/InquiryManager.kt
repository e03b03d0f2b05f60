/*
 * Opens the inquiry web page through an ACTION_VIEW intent, building its address from the unit id,
 * the SDK's app id and the current user profile.
 */
package com.zenvitec.buzzad.benefit.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.InquiryUrlBuilder

class InquiryManager {
    companion object {
        private const val TAG: String = "InquiryManager"

        @SuppressLint("AndroidLogIssue")
        @JvmStatic
        fun showInquiryPage(context: Context, unitId: String) {
            val appId: String = BuzzAdBenefitBase.getInstance().core.getAppId()
            val address: String? = InquiryUrlBuilder.buildPageUrl(context, unitId, appId, BuzzAdBenefitBase.getInstance().core.userProfile)
            // A null address is only logged, so nothing opens until a user profile is set.
            if (address != null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(address))
                // Needed because the context may not be an Activity, and Android requires a new
                // task when an activity is started from any other context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else Log.e(TAG, "User Profile must be set before using Inquiry Page")
        }
    }


}
