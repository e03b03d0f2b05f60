package com.zenvitec.buzzvideo.util

import android.content.Context
import android.media.AudioManager
import javax.inject.Inject

/**
 * AudioManager로 지원되는 포커스 라이프 사이클의 포커스 처리를 위한 클래스
 * AudioFocus에 대한 처리를 전달하는 AudioFocusListener 인터페이스를 호출하는 방식으로 처리된다.
 */
class AudioFocusChecker @Inject constructor(context: Context) {
    /**
     * 오디오 포커스 변경을 전달하기 위한 인터페이스
     * Pause 할건지, Resume 할건지, 볼륨을 낮춰야 하는지 등의 역할이 필요한 객체에서 구현하여 사용하면 된다.
     */
    interface AudioFocusListener {
        /**
         * 오디오 포커스를 잃은 경우
         * 동영상 Pause 등의 처리를 필요로 하는 경우 사용되면 된다.
         */
        fun onLose()

        /**
         * 다시 오디오 포커스를 얻은 경우
         * 일시 정지한 동영상 재생 등의 처리를 필요로하면 사용하면 되다.
         */
        fun onGain()

        /**
         * 다른앱의 요청 동의를 위해 볼륨이 조정 될 수 있는 경우
         */
        fun onDuck()
    }

    private var listener: AudioFocusListener? = null
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * A transient loss is handled like a full loss, so the listener pauses in both cases. Other
     * focus changes are ignored, and so is any change while no listener is set.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        listener?.run {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> onLose()
                AudioManager.AUDIOFOCUS_GAIN -> onGain()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> onLose()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> onDuck()
            }
        }
    }

    /**
     * 오디오 포커스 획득을 할 때 사용되는 메서드
     * @param listener 오디오 포커스 처리를 오디오 포커스 리스너에 전달하는 AudioFocusListener 구현체
     */
    fun requestAudioFocus(listener: AudioFocusListener) {
        // Each request replaces the previous listener, so only the most recent one receives focus
        // changes.
        this.listener = listener
        // Requests permanent focus on the music stream. The grant result is not checked.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * 오디오 포커스를 버릴 때 사용되는 메서드
     */
    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(focusListener)
    }
}
