/*
 * Wraps the BuzzPedometer library in one process-wide object for the pop feature. init first
 * confirms the library is on the classpath, then requires an auth token and a pedometer config for
 * the given unit. If all three hold, it logs the library in, registers the step and milestone
 * listeners, and re-activates the pedometer when the stored enabled flag is true. Until init sets
 * the initialized flag, every public call either does nothing or returns false, 0, an empty list
 * or null. activate and deactivate write the enabled flag so the next init can restore it. Step
 * counts go out on RxBus, and milestone events go out on the pop module's own bus.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.annotation.Keep
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowNotification
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.ActivationFailureReason
import com.zenvitec.pedometer.model.Milestone

@Keep
object BuzzAdPopPedometer {

    val TAG = "BuzzAdPopPedometer"
    val PREF_KEY_POP_PEDOMETER_ENABLED = "PREF_KEY_POP_PEDOMETER_ENABLED"

    /**
     * Becomes true only at the end of a successful init, and nothing resets it. It is the gate
     * that every public method checks before touching the library or the lateinit fields.
     */
    private var initialized = false

    private lateinit var popEventTracker: PopEventTracker

    private lateinit var context: Context
    private lateinit var dataStore: DataStore
    private lateinit var popPedometerNotification: PedometerNotification

    private lateinit var pedometerStateUseCase: PedometerStateUseCase


    /**
     * Catches any Throwable, not just the two caught below. Any failure while probing the library
     * therefore means "not integrated" rather than a crash in init.
     */
    private fun checkPedometerIntegration(): Boolean {
        return try {
            hasPedometerIntegrated()
        } catch (e: Throwable) {
            false
        }
    }

    private fun hasPedometerIntegrated(): Boolean {
        return try {
            // Referencing BuzzPedometer::class loads the class, so a missing library throws here.
            // Class.forName either returns a class or throws, so this comparison is true whenever
            // it returns.
            Class.forName(BuzzPedometer::class.java.name) != null
        } catch (e: NoClassDefFoundError) {
            BuzzLog.w(TAG, "BuzzPedometer library doesn't exist.")
            false
        } catch (e: ClassNotFoundException) {
            BuzzLog.w(TAG, "BuzzPedometer library doesn't exist.")
            false
        }
    }

    @JvmStatic
    @SuppressLint("AndroidLogIssue")
    fun init(context: Context, appId: String, popUnitId: String) {
        // Returning early leaves initialized false, so every other method stays a no-op.
        if (!checkPedometerIntegration()) {
            return
        }

        // Repeat calls are ignored. The appId, unit and config from the first successful call stay
        // in effect.
        if (isPedometerInitialized()) {
            BuzzLog.i(TAG, "BuzzAdPopPedometer is already initialized")
            return
        }

        val authManager: AuthManager = BuzzAdBenefitBase.getInstance().core.authManager
        val apiUserId = authManager.getAuthToken()

        // Every failure path returns before any field is assigned, so a later init call can still
        // succeed.
        if (apiUserId == null) {
            Log.w(TAG, "BuzzAdPopPedometer init failure, authToken is not exist")
            return
        }

        val popConfig =
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(
                popUnitId,
                PopConfig::class.java
            )

        if (popConfig?.pedometerConfig == null) {
            Log.w(TAG, "BuzzAdPopPedometer init failure, pedometerConfig is null")
            return
        }

        this.context = context
        BuzzPedometer.init(context, appId)
        BuzzPedometer.getInstance().login(apiUserId)
        val preferenceStore = PreferenceStore(context, appId)
        pedometerStateUseCase = PedometerStateUseCase(preferenceStore)
        // Must be set before the two listener registrations, because both return early while the
        // flag is false.
        initialized = true
        setStepListener()
        BuzzLog.i(TAG, "set step")
        setMilestoneListener()

        // Uses the core appId rather than the appId argument. The use case above is built on the
        // argument instead.
        dataStore = PreferenceStore(context, BuzzAdBenefitBase.getInstance().core.appId)

        // A missing value (null) is treated the same as false, so the pedometer starts inactive on
        // first run.
        val isActivated = dataStore.get(PREF_KEY_POP_PEDOMETER_ENABLED, Boolean::class.java)
        if (isActivated == true) {
            activate()
        }

        // The tracker and the notification are assigned after the listeners are registered. onStep
        // therefore checks whether the notification exists before using it.
        popEventTracker = PopEventTracker(popUnitId)

        val notificationConfig: PopNotificationConfig = popConfig.getPopNotificationConfig(context)
        popPedometerNotification = PedometerNotification(context, popUnitId, notificationConfig)
        BuzzLog.i(TAG, "BuzzAdPopPedometer init success")
    }

    @JvmStatic
    fun activate(listener: OnActivationListener? = null) {

        if (!isPedometerInitialized()) {
            return
        }

        BuzzPedometer.getInstance().activate(object : BuzzPedometer.OnActivationListener {
            override fun onSuccess() {
                listener?.onSuccess()
                dataStore.set(PREF_KEY_POP_PEDOMETER_ENABLED, true)
            }

            override fun onFailure(reason: ActivationFailureReason) {

                // Only these two failure reasons are passed to the listener. Any other reason only
                // clears the stored flag.
                if (reason == ActivationFailureReason.PermissionError) {
                    listener?.onPermissionNotReady()
                } else if (reason == ActivationFailureReason.SensorError) {
                    listener?.onSensorError()
                }

                dataStore.set(PREF_KEY_POP_PEDOMETER_ENABLED, false)
            }

        })
    }

    interface OnActivationListener {
        fun onSuccess()
        fun onPermissionNotReady()
        fun onSensorError()
    }

    @JvmStatic
    fun deactivate() {

        if (!isPedometerInitialized()) {
            return
        }

        // Clears the flag so the next init does not re-activate, then publishes an event for the
        // notification service.
        BuzzPedometer.getInstance().deactivate()

        dataStore.set(PREF_KEY_POP_PEDOMETER_ENABLED, false)

        RxBus.publish(PopControlServiceShowNotification())
    }

    @JvmStatic
    fun isActivated(): Boolean {
        if (!isPedometerInitialized()) {
            return false
        }

        // Reads the library's live state, not the stored preference flag.
        return BuzzPedometer.getInstance().isActivated()
    }

    @JvmStatic
    fun isPedometerInitialized(): Boolean {
        return initialized
    }

    @JvmStatic
    fun getMilestones(): List<Milestone> {
        if (!isPedometerInitialized()) {
            return emptyList()
        }
        return BuzzPedometer.getInstance().getMilestones()
    }

    @JvmStatic
    fun getStepCount(): Long {
        if (!isPedometerInitialized()) {
            return 0
        }
        return BuzzPedometer.getInstance().getStepCount()
    }

    @JvmStatic
    fun getStepHistory(days: Int, onStepHistoryListener: BuzzPedometer.OnStepHistoryListener) {
        if (!isPedometerInitialized()) {
            return
        }
        return BuzzPedometer.getInstance().getDailyStepHistory(days, onStepHistoryListener)
    }

    @JvmStatic
    fun requestReward(
        milestone: Milestone?,
        onRewardResponseListener: BuzzPedometer.OnRewardResponseListener
    ) {
        if (!isPedometerInitialized()) {
            return
        }

        BuzzPedometer.getInstance().requestReward(milestone, onRewardResponseListener)
    }

    @JvmStatic
    fun getTargetMilestone(): Milestone? {
        if (!isPedometerInitialized()) {
            return null
        }

        // Returns the first unreached milestone in list order. For example, with [reached,
        // reached, A unreached, B unreached] it returns A. If the list is empty or every milestone
        // is reached, it returns null.
        for (milestone in getMilestones()) {
            if (!milestone.reached) {
                return milestone
            }
        }

        return null
    }

    @JvmStatic
    fun getRewardableMilestone(): Milestone? {
        if (!isPedometerInitialized()) {
            return null
        }

        // Returns the first milestone that is reached but not yet rewarded. For example, with
        // [reached+rewarded, reached C, unreached] it returns C.
        for (milestone in getMilestones()) {
            if (milestone.reached && !milestone.rewarded) {
                return milestone
            }
        }

        return null
    }

    @JvmStatic
    fun setMilestoneListener() {
        if (!isPedometerInitialized()) {
            return
        }

        BuzzPedometer.getInstance().setMilestoneListener(object : BuzzPedometer.OnMilestoneListener {
            override fun onReach(milestones: List<Milestone>) {
                // Milestone events use the pop module's own RxBus, while step events use
                // com.zenvitec.lib.rxbus.RxBus.
                com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.publish(PedometerMilestoneReachEvent(milestones))
                // One tracking event is sent per onReach callback, however many milestones the
                // list holds.
                popEventTracker.trackEvent(
                    PopEventTracker.EventType.PEDOMETER_COMPLETE,
                    PopEventTracker.EventName.MILESTONE
                )

                pedometerStateUseCase.saveMilestoneReachDayOfWeek()
            }

            override fun onUpdate(milestones: List<Milestone>) {
                com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.publish(PedometerMilestoneUpdateEvent(milestones))
            }

        })
    }

    private fun setStepListener() {
        if (!isPedometerInitialized()) {
            return
        }

        BuzzPedometer.getInstance().setStepListener(object : BuzzPedometer.OnStepListener {
            override fun onStep(count: Long) {
                RxBus.publish(PedometerStepEvent(count))
                // Built fresh on each step, so the opt-in state is read from dataStore at the
                // moment the step arrives.
                val optInManager = BuzzAdPopOptInManager(dataStore)
                // A notification is shown only when all three hold: the library reports it is
                // activated, init has created the notification, and pop is opted in. The step
                // event above is published regardless.
                if (isActivated() && this@BuzzAdPopPedometer::popPedometerNotification.isInitialized && optInManager.isPopEnabled()) {
                    popPedometerNotification.showNotification(count)
                }
            }

            override fun onTimeSyncError() {
                // Uses the context stored by init, which is assigned before this listener is
                // registered.
                Toast.makeText(
                    context, R.string.pop_pedometer_toast_time_changed,
                    Toast.LENGTH_SHORT
                ).show()
            }

        })
    }
}
