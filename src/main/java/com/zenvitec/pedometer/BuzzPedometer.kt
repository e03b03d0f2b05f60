package com.zenvitec.pedometer

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.zenvitec.lib.ServerUrl
import com.zenvitec.pedometer.model.ActivationFailureReason
import com.zenvitec.pedometer.model.DailyStep
import com.zenvitec.pedometer.model.Milestone
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Counts today's steps from the device's step counter and gives points for the day's milestones.
 *
 * The step counter counts from boot; the count at the start of the day is kept, so today's steps
 * are the counter less that base (a reboot, which restarts the counter, moves the base back). Each
 * day's total is kept for the step history. The milestones come from the pedometer server; a
 * milestone is reached once today's steps get to it, and its points are claimed from the server,
 * which checks the steps. If the device's date goes back before the day counted, the count stays
 * and the step listener is told of the time change.
 */
class BuzzPedometer private constructor(context: Context, private val appId: String) {

    interface OnActivationListener {
        fun onSuccess()
        fun onFailure(reason: ActivationFailureReason)
    }

    interface OnStepListener {
        fun onStep(count: Long)
        fun onTimeSyncError()
    }

    interface OnMilestoneListener {
        /** Some milestones were just reached; [milestones] is the whole list. */
        fun onReach(milestones: List<Milestone>)

        /** The milestones changed (loaded, reached or rewarded). */
        fun onUpdate(milestones: List<Milestone>)
    }

    interface OnStepHistoryListener {
        /** The steps of the last days, oldest first, today last. */
        fun onSuccess(stepHistory: List<DailyStep>)
    }

    interface OnRewardResponseListener {
        fun onSuccess(milestone: Milestone, point: Int)
        fun onFailure(throwable: Throwable)
    }

    private val appContext = context.applicationContext
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences("zenvitec_pedometer_$appId", Context.MODE_PRIVATE)
    private val sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()
    private val httpClient = OkHttpClient()

    private var userToken: String? = null
    private var stepListener: OnStepListener? = null
    private var milestoneListener: OnMilestoneListener? = null
    private var milestoneTargets: List<MilestoneTarget> = loadMilestoneTargets()

    private class MilestoneTarget(val id: Long, val step: Long, val point: Int)

    private val sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            onCounter(event.values[0].toLong())
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    fun login(userToken: String?) {
        this.userToken = userToken
    }

    fun setStepListener(listener: OnStepListener?) {
        stepListener = listener
    }

    fun setMilestoneListener(listener: OnMilestoneListener?) {
        milestoneListener = listener
    }

    fun activate(listener: OnActivationListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED
        ) {
            listener.onFailure(ActivationFailureReason.PermissionError)
            return
        }
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        if (sensor == null) {
            listener.onFailure(ActivationFailureReason.SensorError)
            return
        }
        sensorManager?.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        preferences.edit().putBoolean(KEY_ACTIVATED, true).apply()
        fetchMilestones()
        listener.onSuccess()
    }

    fun deactivate() {
        sensorManager?.unregisterListener(sensorEventListener)
        preferences.edit().putBoolean(KEY_ACTIVATED, false).apply()
    }

    fun isActivated(): Boolean = preferences.getBoolean(KEY_ACTIVATED, false)

    fun getStepCount(): Long = if (preferences.getString(KEY_DAY, null) == today()) preferences.getLong(KEY_TODAY_STEPS, 0L) else 0L

    fun getMilestones(): List<Milestone> {
        val steps = getStepCount()
        val rewarded = rewardedIds()
        return milestoneTargets.map { Milestone(it.id, it.step, it.point, steps >= it.step, it.id in rewarded) }
    }

    /**
     * The steps of the last [days] days from the kept daily totals, today included.
     */
    fun getDailyStepHistory(days: Int, listener: OnStepHistoryListener) {
        val history = JSONObject(preferences.getString(KEY_HISTORY, "{}")!!)
        val calendar = Calendar.getInstance()
        val format = dayFormat()
        val result = ArrayList<DailyStep>()
        for (i in 0 until days) {
            val day = format.format(calendar.time)
            val step = if (day == today()) getStepCount() else history.optLong(day, 0L)
            result.add(0, DailyStep(day, step))
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        listener.onSuccess(result)
    }

    /**
     * Claims the points of a reached milestone; the answer comes on the main thread.
     */
    fun requestReward(milestone: Milestone?, listener: OnRewardResponseListener) {
        if (milestone == null) {
            listener.onFailure(IllegalArgumentException("No milestone to claim"))
            return
        }
        val steps = getStepCount()
        val day = today()
        val token = userToken
        executor.execute {
            try {
                val body = FormBody.Builder()
                    .add("app_id", appId)
                    .add("user_token", token ?: "")
                    .add("milestone_id", milestone.id.toString())
                    .add("date", day)
                    .add("step", steps.toString())
                    .build()
                val request = Request.Builder().url(BASE_URL + "rewards").post(body).build()
                httpClient.newCall(request).execute().use { response ->
                    val text = response.body()?.string() ?: ""
                    if (!response.isSuccessful) throw IOException("Reward refused: ${response.code()} $text")
                    val point = JSONObject(text).getInt("point")
                    mainHandler.post {
                        if (day == today()) {
                            preferences.edit().putStringSet(KEY_REWARDED, rewardedIds().map { it.toString() }.toSet() + milestone.id.toString()).apply()
                        }
                        val rewardedMilestone = getMilestones().firstOrNull { it.id == milestone.id } ?: milestone.copy(rewarded = true)
                        milestoneListener?.onUpdate(getMilestones())
                        listener.onSuccess(rewardedMilestone, point)
                    }
                }
            } catch (e: Exception) {
                mainHandler.post { listener.onFailure(e) }
            }
        }
    }

    private fun fetchMilestones() {
        executor.execute {
            try {
                val url = HttpUrl.get(BASE_URL + "milestones").newBuilder().addQueryParameter("app_id", appId).build()
                httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) return@use
                    val json = response.body()?.string() ?: return@use
                    val targets = parseMilestoneTargets(json)
                    preferences.edit().putString(KEY_MILESTONES, json).apply()
                    mainHandler.post {
                        milestoneTargets = targets
                        milestoneListener?.onUpdate(getMilestones())
                    }
                }
            } catch (e: IOException) {
                // The milestones kept from before stay in use.
            } catch (e: JSONException) {
                // The milestones kept from before stay in use.
            }
        }
    }

    private fun loadMilestoneTargets(): List<MilestoneTarget> =
        parseMilestoneTargets(preferences.getString(KEY_MILESTONES, "[]")!!)

    private fun parseMilestoneTargets(json: String): List<MilestoneTarget> {
        val array = JSONArray(json)
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            MilestoneTarget(item.getLong("id"), item.getLong("step"), item.getInt("point"))
        }.sortedBy { it.step }
    }

    private fun onCounter(counter: Long) {
        val day = today()
        val countedDay = preferences.getString(KEY_DAY, null)
        if (countedDay != null && countedDay > day) {
            stepListener?.onTimeSyncError()
            return
        }
        val editor = preferences.edit()
        var steps = preferences.getLong(KEY_TODAY_STEPS, 0L)
        var base = preferences.getLong(KEY_BASE, -1L)
        if (countedDay != day) {
            if (countedDay != null) {
                val history = JSONObject(preferences.getString(KEY_HISTORY, "{}")!!)
                history.put(countedDay, steps)
                editor.putString(KEY_HISTORY, history.toString())
            }
            editor.putString(KEY_DAY, day)
            editor.remove(KEY_REWARDED)
            steps = 0L
            base = counter
        } else if (!preferences.contains(KEY_BASE) || counter < base) {
            base = counter - steps
        }
        val reachedBefore = getMilestones().filter { it.reached }.map { it.id }.toSet()
        steps = counter - base
        editor.putLong(KEY_BASE, base).putLong(KEY_TODAY_STEPS, steps).commit()

        stepListener?.onStep(steps)
        val milestones = getMilestones()
        if (milestones.any { it.reached && it.id !in reachedBefore }) {
            milestoneListener?.onReach(milestones)
            milestoneListener?.onUpdate(milestones)
        }
    }

    private fun rewardedIds(): Set<Long> =
        if (preferences.getString(KEY_DAY, null) == today()) {
            preferences.getStringSet(KEY_REWARDED, emptySet())!!.map { it.toLong() }.toSet()
        } else {
            emptySet()
        }

    private fun dayFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun today(): String = dayFormat().format(Date())

    companion object {
        private val BASE_URL: String
            get() = ServerUrl.of("https://pedometer.zenvitec.example/api/")
        private const val KEY_ACTIVATED = "activated"
        private const val KEY_DAY = "day"
        private const val KEY_BASE = "base"
        private const val KEY_TODAY_STEPS = "today_steps"
        private const val KEY_HISTORY = "history"
        private const val KEY_MILESTONES = "milestones"
        private const val KEY_REWARDED = "rewarded"

        private var instance: BuzzPedometer? = null

        /**
         * Makes the pedometer of the app once per process; a later call keeps the first one.
         */
        @JvmStatic
        @Synchronized
        fun init(context: Context, appId: String) {
            if (instance == null) {
                instance = BuzzPedometer(context, appId)
            }
        }

        @JvmStatic
        fun getInstance(): BuzzPedometer =
            instance ?: throw IllegalStateException("BuzzPedometer.init must be called first")
    }
}
