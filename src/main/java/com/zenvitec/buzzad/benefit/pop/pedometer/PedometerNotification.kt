package com.zenvitec.buzzad.benefit.pop.pedometer

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.extension.toFormattedNumberString

/**
 * Puts today's steps in the pop service's notification (same id and channel), so the running pop
 * shows the pedometer's count.
 */
class PedometerNotification(
    private val context: Context,
    private val unitId: String,
    private val notificationConfig: PopNotificationConfig
) {
    fun showNotification(count: Long) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        val intent = Intent(context, PopNotificationReceiver::class.java)
            .putExtra(PopNotificationReceiver.EXTRA_UNIT_ID, unitId)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val contentIntent = PendingIntent.getBroadcast(context, 0, intent, flags or PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(notificationConfig.smallIconResId)
            .setContentTitle(notificationConfig.title)
            .setContentText(context.getString(R.string.pop_pedometer_notification_steps, count.toFormattedNumberString()))
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setShowWhen(false)
            .setOnlyAlertOnce(true)
            .apply { notificationConfig.color?.let { setColor(it) } }
            .build()
        notificationManager.notify(notificationConfig.notificationId, notification)
    }

    companion object {
        private const val CHANNEL_ID = "BuzzAdBenefitPop"
    }
}
