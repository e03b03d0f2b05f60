/*
 * Polls a setting every 200 ms on the main thread for at most 300 checks, about 60 seconds. When
 * the subclass's hasSet returns true, it brings the post activity to front with result extras. run
 * builds the chain, and SettingsCheckFilter and SettingsCheckMapper share one AtomicBoolean per
 * run, so the first success stops later ticks.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class SettingsMonitor(activity: Activity, private val postActivityClass: Class<*>?, private val requestCode: Int) {
    /**
     * A weak reference, so polling does not keep a finished activity alive.
     */
    internal val wrActivity: WeakReference<Activity> = WeakReference(activity)

    internal fun startActivity(activity: Activity) {
        // Without postActivityClass, it reuses the intent that started the activity itself.
        val intent = if (postActivityClass != null) Intent(activity, postActivityClass) else activity.intent

        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra(KEY_SETTINGS_RESULT, true)
        // requestCode lets the receiving activity tell which monitor sent it back.
        intent.putExtra(KEY_SETTINGS_REQUEST_CODE, requestCode)
        activity.startActivity(intent)
    }

    fun run() {
        // 설정이 완료되면 true가 되어 반복 확인을 멈춘다
        val stopped = AtomicBoolean()

        Observable.interval(DEFAULT_TRY_PERIOD_MILLIS, DEFAULT_TRY_PERIOD_MILLIS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(MAX_TRY_COUNT)
            .takeWhile(SettingsCheckFilter(stopped))
            .flatMap(SettingsCheckMapper(this, stopped))
            .subscribe(IgnoreResultConsumer.IGNORE_RESULT, ErrorLogConsumer.LOG_ERROR)
    }

    abstract fun hasSet(activity: Activity): Boolean

    companion object {
        private const val TAG = "SettingsMonitor"

        // 200ms 를 기본반복 Delay로 Default 설정
        private const val DEFAULT_TRY_PERIOD_MILLIS: Long = 200
        // 약 60초를 Default 설정하기 위해 300을 기본값 사용
        private const val MAX_TRY_COUNT: Long = 300
        const val KEY_SETTINGS_RESULT = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT"
        const val KEY_SETTINGS_REQUEST_CODE = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE"
    }
}
