package com.garterel.android.ui.recommended

import com.garterel.android.model.Recommendv2Community

/**
 * Sets value directly, so call this on the main thread.
 */
internal fun RecommendModel.onRecommendv2Community(it: Recommendv2Community) {
                recommendv2Community.value = it
    }
