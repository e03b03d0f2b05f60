package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that delivers each set value to its observers only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set by setValue and cleared by the first observer to receive the value, so only one observer
     * gets each event.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Sends an event with null value.
     */
    fun call() {
        // Observers receive null here, so T must tolerate null for call() to be used.
        value = null
    }

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * Sets a value and marks it as pending delivery.
     */
    override fun setValue(t: T?) {
        pending.set(true)

        super.setValue(t)
    }
}
