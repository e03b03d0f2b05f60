package com.zenvitec.pedometer.model

/**
 * Why the pedometer could not start: the activity-recognition permission is missing, or the
 * device has no step counter.
 */
enum class ActivationFailureReason {
    PermissionError,
    SensorError
}
