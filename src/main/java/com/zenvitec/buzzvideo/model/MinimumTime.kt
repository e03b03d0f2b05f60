package com.zenvitec.buzzvideo.model

/**
 * How long the video must be watched for the reward: value is a percentage of the video for
 * Percentage and seconds for Time.
 */
data class MinimumTime(
    val type: Type,
    val value: Int
) {
    enum class Type {
        Percentage,
        Time,
        PlayEnd,
        PlayStart,
        Unknown
    }

    /**
     * The minimum time in milliseconds for a video of totalDuration ms; an unknown type asks for
     * the whole video.
     */
    fun toMillis(totalDuration: Long): Long {
        return when (type) {
            Type.Percentage -> totalDuration * value / 100
            Type.Time -> value * 1000L
            Type.PlayStart -> 0L
            Type.PlayEnd, Type.Unknown -> totalDuration
        }
    }
}
