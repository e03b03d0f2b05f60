/*
 * Carries two one-way signals from the sheet's buttons to the activity as LiveData. They are
 * exposed read-only, so only these methods can set them.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OptInAndShowPopViewModel : ViewModel() {
    private val shouldContinueSubject = MutableLiveData<Boolean>()
    private val shouldFinishSubject = MutableLiveData<Boolean>()

    fun executeConfirmation() {
        // Setting value directly requires the main thread, which is where click listeners run.
        shouldContinueSubject.value = true
    }

    fun executeCancellation() {
        shouldFinishSubject.value = true
    }

    fun getShouldContinue(): LiveData<Boolean> {
        return shouldContinueSubject
    }

    fun getShouldFinish(): LiveData<Boolean> {
        return shouldFinishSubject
    }
}
