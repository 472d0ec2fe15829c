package com.garterel.android.ui.tos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.MsgRes
import com.garterel.android.model.VowTosTermText

class TosViewModel: ViewModel() {

    val msgResult = MutableLiveData<MsgRes>()

    /**
     * Holds null as well as a value, so observers must handle both.
     */
    val termText = MutableLiveData<VowTosTermText?>()

}
