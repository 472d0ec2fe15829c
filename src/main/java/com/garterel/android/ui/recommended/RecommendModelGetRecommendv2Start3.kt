package com.garterel.android.ui.recommended

/**
 * It never suspends itself; the flag is posted, since it runs on the IO thread.
 */
internal suspend fun RecommendModel.markStartCompleted() {
                startCompleted.postValue(true)
    }
