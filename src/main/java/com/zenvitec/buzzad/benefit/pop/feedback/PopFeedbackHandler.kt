package com.zenvitec.buzzad.benefit.pop.feedback

import android.content.Context
import android.view.View

/**
 * Each method gets canUseSnackbar from the caller; implementations decide how to show feedback
 * when it is false.
 */
interface PopFeedbackHandler {
    /**
     * 광고 리워드 피드백이 발생했을때 처리 방법을 정의합니다.
     */
    fun notifyNativeAdReward(context: Context, view: View, canUseSnackbar: Boolean, reward: Int)

    /**
     * 피드 열기 리워드 피드백이 발생했을때 처리 방법을 정의합니다.
     */
    fun notifyFeedLaunchReward(context: Context, view: View, canUseSnackbar: Boolean, reward: Int)

    /**
     * 포토 당첨을 알립니다.
     */
    fun notifyPottoStatus(context: Context, view: View, canUseSnackbar: Boolean)

    /**
     * 포토 한 번 더 뽑기 안내를 띄웁니다.
     */
    fun notifyPottoDrawOneMore(context: Context, view: View, canUseSnackbar: Boolean)
}
