package com.garterel.android.model

/**
 * Model for triggering vibration from JavaScript.
 * @param impact Vibration intensity.
 */
data class JsTriggerVibrationModel(
    val impact: String? = null
)
