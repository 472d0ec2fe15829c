package com.garterel.android.ui.recommended

import com.garterel.android.model.RecommendStart

/**
 * Posts the result, since launchRequest calls back on the IO thread.
 */
internal fun RecommendModel.onRecommendv2Start(it: RecommendStart) {
                recommendStart.postValue(it)
    }
