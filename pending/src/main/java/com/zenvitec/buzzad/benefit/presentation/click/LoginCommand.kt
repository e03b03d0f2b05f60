/*
 * Opens the external login view for a unit and, once that view closes with a session, calls the
 * continue listener after a 500 ms delay on the main thread. The context is held weakly, so if it
 * is gone at launch or at close nothing happens and the listener is never called. Two disposables
 * track the close subscription and the delay timer.
 */
package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LoginCommand(
    private val contextRef: WeakReference<Context>?,
    private val unitId: String,
    private val continueListener: ContinueListener,
    var continueWithDelayTimer: Disposable? = null,
) : ClickCommand {

    private var closedDisposable: Disposable? = null

    override fun execute() {
        BuzzLog.d("ClickCommand", "LoginCommand is executed")
        launchLogin()
    }

    private fun launchLogin() {
        val context = contextRef?.get()
        context?.let {
            ExternalAuthViewManager(it, unitId).launchLoginView { onCloseObservable ->
                closedDisposable = onCloseObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _, _ ->
                        // Continue only when the login view closed with a session while the context is still alive
                        contextRef?.get()?.let {
                            val authManager = BuzzAdBenefitBase.getInstance().core.getAuthManager()
                            // A close with no session ends the command without continuing.
                            if (authManager.hasSession()) {
                                scheduleContinue()
                            }
                        }
                        // Only the first close notification is handled; the subscription is
                        // released after it.
                        closedDisposable?.dispose()
                    }
            }
        }
    }

    private fun scheduleContinue() {
        // Timer errors are only logged, so onContinue is skipped in that case.
        continueWithDelayTimer = Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe({
            continueListener.onContinue()
        }, { throwable ->
            BuzzLog.e(TAG, throwable)
        })
    }

    companion object {
        const val TAG = "LoginCommand"
    }
}
