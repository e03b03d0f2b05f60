/*
 * Starts InterstitialActivity with the identifier, the immersive flag and the content size as
 * extras, under the keys that activity reads.
 */
package com.zenvitec.core.interstitialad

import android.content.Context
import android.content.Intent

internal fun Context.startWebInterstitialActivity(broadcastIdentifier: String,
                                                  enableImmersiveMode: Boolean, contentWidth: Int, contentHeight: Int) {
    val intent = Intent(this, InterstitialActivity::class.java)
            .apply {
                // NEW_TASK is required when this Context is not an Activity, as with an
                // application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("key_broadcast_identifier", broadcastIdentifier)
                putExtra("key_enable_immersive_mode", enableImmersiveMode)
                putExtra("key_content_width", contentWidth)
                putExtra("key_content_height", contentHeight)
            }
    startActivity(intent)
}
