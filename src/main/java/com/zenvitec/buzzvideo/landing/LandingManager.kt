package com.zenvitec.buzzvideo.landing

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzvideo.di.Injections

/**
 * Keeps the landing data under the caller's key, where VideoLandingActivity looks it up by the
 * key it is started with, and starts that activity.
 */
object LandingManager {
    fun startLandingActivity(context: Context, key: Int, landingData: LandingData) {
        Injections.putLandingData(key, landingData)
        val intent = Intent(context, VideoLandingActivity::class.java)
            .putExtra(VideoLandingActivity.EXTRA_LANDING_KEY, key)
        // A view's context that is not an activity (the lock screen's service window, the
        // application) can only start an activity in a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
