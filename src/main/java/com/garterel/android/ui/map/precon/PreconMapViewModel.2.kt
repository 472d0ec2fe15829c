package com.garterel.android.ui.map.precon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.base.EventLiveData
import com.garterel.android.model.CitySummary
import com.garterel.android.model.MapList
import com.garterel.android.model.MapSearchV3List
import com.garterel.android.model.MsgRes
import com.garterel.android.model.Precon
import com.garterel.android.model.PreconMapFilter
import com.garterel.android.model.PreconMarker
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.model.SchoolDetails

/**
 * Holds the LiveData observed by the precon map screen.
 */
class PreconMapViewModel : ViewModel() {
    val preconMarkers = MutableLiveData<List<PreconMarker>>()
    val mapSearchResult = MutableLiveData<MapSearchV3List>()
    val isLoading = MutableLiveData<Boolean>()
    val mapList = MutableLiveData<MapList>()
    val msgEvent = EventLiveData<MsgRes>()
    /**
     * SaveFilterCallback posts the save-filter response here with postValue, which is valid off
     * the main thread.
     */
    val msgResult = MutableLiveData<MsgRes>()
    val savedMapFilters = MutableLiveData<ArrayList<SaveMapFilter>>()

    /**
     * Property initializers and init blocks run in declaration order.
     */
    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    val preconListLiveData = MutableLiveData<List<Precon>>()
    val nearbyPreconList = MutableLiveData<List<Precon>>()

    init {
        MutableLiveData<Any>()
    }

    val filterLiveData = MutableLiveData<PreconMapFilter>()
    val citySummary = MutableLiveData<CitySummary>()
    val schoolDetails = MutableLiveData<SchoolDetails>()
    val loadingFlag = MutableLiveData<Boolean>()
}
