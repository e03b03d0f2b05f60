package com.zenvitec.buzzvideo.util

import android.content.Context
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import javax.inject.Inject

/**
 * 전화의 상태가 통화 중인지 아닌지 판단하는 클래스.
 * PhoneStateListener를 통해 전화 상태를 전달 받으며, PhoneStateListener 등록에 실패할 경우
 * polling을 통해 전화 상태를 판별 합니다.
 *
 * listener 등록을 할 때는 start()를 그리고 더이상 전화 상태 moniter 할 필요가 없으면 stop()을 호출하면 됩니다.
 */
class CallingStateChecker @Inject constructor(context: Context) {

    companion object {
        /**
         * Milliseconds between call state reads when the listener could not be registered.
         */
        const val POLLING_INTERVAL = 500L
    }
    /**
     * 전화의 상태를 콜백을 통해 전달하기 위한 인터페이스
     */
    interface OnCallingStateChangedListener {
        /**
         * 현재 전화가 종료 되었을 때
         */
        fun onStateIdle()

        /**
         * 현재 전화가 걸려오거나 걸림
         */
        fun onStateCalling()
    }

    private var stateListener: OnCallingStateChangedListener? = null
    private val appContext = context.applicationContext
    private val handler = Handler()

    /**
     * States other than ringing, off-hook and idle are ignored.
     */
    private fun handleCallState(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                // 전화가 요청되거나 진행중인 상태
                stateListener?.onStateCalling()
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                // 전화가 끊긴 상태
                stateListener?.onStateIdle()
            }
        }
    }

    /**
     * listen may throw. Callers catch RuntimeException and fall back to polling or plain cleanup.
     */
    @Throws(RuntimeException::class)
    private fun listenForCallState(context: Context, listenType: Int) {
        val tm =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tm.listen(phoneListener, listenType)
    }

    private val pollingRunnable = object : Runnable {
        override fun run() {
            // Reports the current state on every tick, so the listener gets repeated calls even
            // when nothing changed.
            val state = try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).callState
            } catch (e: RuntimeException) {
                // 상태를 읽을 수 없으면 다음 주기에 다시 시도
                null
            }
            state?.let { handleCallState(it) }

            // 일정 간격으로 계속 전화의 상태를 확인
            handler.postDelayed(this, POLLING_INTERVAL)
        }
    }

    private val phoneListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            handleCallState(state)
            super.onCallStateChanged(state, incomingNumber)
        }
    }

    /**
     * 전화 상태 모니터링을 시작하는 메서드
     * @param listener 전화 상태를 전달 받을 콜백
     */
    fun start(listener: OnCallingStateChangedListener) {
        // Set before registering so that callbacks fired during registration reach it.
        stateListener = listener

        try {
            listenForCallState(
                appContext,
                PhoneStateListener.LISTEN_CALL_STATE
            )
        } catch (e: RuntimeException) {
            // Fallback path: the state is polled every POLLING_INTERVAL on the handler until stop.
            handler.post(pollingRunnable)
        }
    }

    /**
     * 더이상 전화 상태 모니터링을 하지 않을때 사용하는 메서드
     */
    fun stop() {
        try {
            listenForCallState(
                appContext,
                PhoneStateListener.LISTEN_NONE
            )
            // Pending polls are removed whether or not unregistering succeeds.
            handler.removeCallbacksAndMessages(null)
        } catch (e: RuntimeException) {
            handler.removeCallbacksAndMessages(null)
        }

        // Cleared last, so later handleCallState calls reach no listener.
        stateListener = null
    }
}
