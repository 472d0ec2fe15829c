package com.garterel.android.ui.recommended

import com.garterel.android.model.RecommendStart

/**
 * Sets value directly, so call this on the main thread.
 */
internal fun RecommendModel.onRecommendv2Start(it: RecommendStart) {
                recommendStart.value = it
    }
