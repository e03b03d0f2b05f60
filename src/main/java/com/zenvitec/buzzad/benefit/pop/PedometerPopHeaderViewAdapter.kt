/*
 * Base feed-header adapter that shows pedometer state and passes pedometer bus events to a
 * listener that the subclass supplies. onCreateView must run first: it injects popConfig, takes
 * the listener, builds pedometerPopIconParams from the pedometer config, subscribes to the step
 * and milestone streams, then inflates the view. Every subscription is kept in disposables and
 * disposed in onDestroyView, while the navigate methods post navigation events on the bus.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometer
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometerHistory
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopIconParams
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.model.Milestone
import io.reactivex.disposables.Disposable
import javax.inject.Inject

abstract class PedometerPopHeaderViewAdapter : FeedHeaderViewAdapter {
    companion object {
        const val TAG = "PedometerPopHeaderViewAdapter"
    }

    /**
     * Set in onCreateView; the subscriptions call it through a safe call, so while it is null,
     * events are dropped.
     */
    var listener: PopPedometerHeaderEventListener? = null
    @Inject
    internal lateinit var popConfig: PopConfig
    lateinit var pedometerPopIconParams: PedometerPopIconParams

    /**
     * Holds each subscription made in registerRxBusListeners; disposeAll does not clear it, it
     * only skips entries already disposed.
     */
    private val disposables = arrayListOf<Disposable>()

    //region Life Cycle

    override fun onCreateView(
        context: Context,
        parent: ViewGroup
    ): View {
        // Injection must come first because popConfig is lateinit and is read two lines below.
        BuzzAdPopInternal.getComponent().inject(this)

        // Taken before the subscriptions are registered, so events that arrive at once already
        // reach the listener.
        listener = getPopPedometerHeaderEventListener()

        // A missing pedometer config makes view creation throw IllegalStateException.
        pedometerPopIconParams = PedometerPopIconParams(popConfig.pedometerConfig ?: throw IllegalStateException("PedometerConfig must be set"))
        registerRxBusListeners()
        return createView(context, parent)
    }

    abstract fun getPopPedometerHeaderEventListener(): PopPedometerHeaderEventListener
    
    
    override fun onBindView(
        view: View,
        reward: Int
    ) = Unit
    

    override fun onDestroyView() {
        disposeAll()
    }

    //endregion Life Cycle
    
    
    private fun registerRxBusListeners() {
        BuzzLog.d(TAG, "registerRxBus")
        // Step events use the library RxBus register call, while both milestone streams use the
        // pop package's RxBus listen; each stream has its own error logger.
        disposables.add(com.zenvitec.lib.rxbus.RxBus.register(PedometerStepEvent::class.java)
            .subscribe({ event: PedometerStepEvent ->
                BuzzLog.d(TAG, "registerRxBus onStep ${event.count}")
                listener?.onStepChanged(event.count)
            }, PedometerStepErrorLogger)
        )
        disposables.add(RxBus.listen(PedometerMilestoneReachEvent::class.java)
            .subscribe({ event: PedometerMilestoneReachEvent ->
                BuzzLog.d(TAG, "onReach {$event.milestones}")
                listener?.onMilestoneReached(event.milestones)
            }, PedometerMilestoneReachErrorLogger)
        )
        disposables.add(RxBus.listen(PedometerMilestoneUpdateEvent::class.java)
            .subscribe({ event: PedometerMilestoneUpdateEvent ->
                BuzzLog.d(TAG, "onUpdate {$event.milestones}")
                listener?.onMilestoneUpdated(event.milestones)
            }, PedometerMilestoneUpdateErrorLogger)
        )
    }

    private fun disposeAll() {
        for (disposable in disposables) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    fun navigateToPedometer() {
        RxBus.publish(PopNavigateToPedometer())
    }

    fun navigateToPedometerHistory() {
        RxBus.publish(PopNavigateToPedometerHistory())
    }
    
    
    /**
     * These getters read pedometerPopIconParams and throw UninitializedPropertyAccessException if
     * called before onCreateView.
     */
    fun getMaxProgress(): Int =
        pedometerPopIconParams.maxProgress

    fun getMilestones(): List<Milestone> =
        pedometerPopIconParams.milestones

    fun getProgress(): Int =
        pedometerPopIconParams.progress

    fun getStep(): Long =
        pedometerPopIconParams.step

    fun isRewardable(): Boolean =
        pedometerPopIconParams.isRewardable()
    

    /**
     * Its three callbacks receive the step count and the milestone lists coming from the bus
     * subscriptions.
     */
    interface PopPedometerHeaderEventListener {
        fun onStepChanged(step: Long)

        fun onMilestoneReached(milestones: List<Milestone>)

        fun onMilestoneUpdated(milestones: List<Milestone>)
    }

    /**
     * Inflates with attachToRoot false, so the caller adds the view to parent; subclasses may
     * override it.
     */
    open fun createView(context: Context, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.bz_view_pop_pedometer_feed_header, parent, false)
    }
}
