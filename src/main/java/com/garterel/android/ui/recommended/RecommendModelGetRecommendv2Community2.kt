package com.garterel.android.ui.recommended

import com.garterel.android.model.Recommendv2Community

/**
 * Posts the result, since launchRequest calls back on the IO thread.
 */
internal fun RecommendModel.onRecommendv2Community(it: Recommendv2Community) {
                recommendv2Community.postValue(it)
    }
