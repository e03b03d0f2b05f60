package com.zenvitec.buzzvideo.util

import android.content.Context
import com.zenvitec.buzzvideo.redux.AutoPlayType
import javax.inject.Inject

/**
 * 자동 재생 여부를 판단하는 클래스.
 */
class AutoPlayChecker @Inject constructor() {

    /**
     * 현재 자동 재생 가능 여부를 반환 한다.
     * @param isWifi 현재 네트워크가 Wifi 인지 여부
     * @param isScreenOn 디바이스의 화면이 켜져있는지 여부
     * @return 자동 재생 여부
     */
    private fun isAutoPlayAllowed(autoPlayType: AutoPlayType, isWifi: Boolean, isScreenOn: Boolean): Boolean {
        // When the screen is off, autoplay is blocked whatever the setting.
        if (!isScreenOn) {
            return false
        }
        // Any type other than the two enabled ones turns autoplay off.
        return when(autoPlayType) {
            AutoPlayType.EnabledAlways -> true
            AutoPlayType.EnabledOnWifi -> isWifi
            else -> false
        }
    }

    /**
     * 특정 컨텐츠의 자동 재생 가능 여부를 반환 한다.
     * @param context 필요시 네트워크 관련 정보를 얻기 위한 context
     * @param autoPlayEnabled 컨텐츠 자체의 자동재생 지원여부
     * @param autoPlayType 자동재생 여부 설정값
     * @param participated SDK 세션시 해당 컨텐츠와 사용자간 상호작용 여부
     * @param videoFinished 동영상 재생 완료 여부
     * @param visible 컨텐츠의 노출 여부
     * @return 동영상의 자동 재생을 할 수 있는지 여부
     */
    fun isAutoPlayAvailable(
        context: Context,
        autoPlayEnabled: Boolean,
        autoPlayType: AutoPlayType,
        participated: Boolean,
        videoFinished: Boolean,
        visible: Boolean
    ): Boolean {
        // All conditions must hold. The device checks come last, so the network and power lookups
        // run only when the content flags already allow play.
        return autoPlayEnabled
                && !participated
                && !videoFinished
                && visible
                && isAutoPlayAllowed(autoPlayType, Utils.isWifi(context), Utils.isScreenOn(context))
    }
}
