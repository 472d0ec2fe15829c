package com.garterel.android.ui.recommended

/**
 * It never suspends itself, but setting value still needs the main thread.
 */
internal suspend fun RecommendModel.markStartCompleted() {
                startCompleted.value = true
    }
