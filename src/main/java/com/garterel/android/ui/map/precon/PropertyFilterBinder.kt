/*
 * Drives the property-type label selector of the pre-construction map filter. bindFilter shows the
 * filter's types as labels and, only while the MMKV key "preconPropertyLabels" is empty, seeds it
 * with the default selection as label indices. refreshLabels restores the stored indices into the
 * LabelsView, refills selectedPropertyTypes with the chosen ids and updates the label and count
 * texts. binding and selectedPropertyTypes must be set before these are called.
 */
package com.garterel.android.ui.map.precon

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.binding.MapFilterTypeBinding
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.PreconMapFilter
import com.garterel.android.model.PreconPropertyTypeFilter
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.tencent.mmkv.MMKV
import logging.Logger2

/**
 * 过滤类型Binder
 */
class PropertyFilterBinder  {
    lateinit var binding: MapFilterTypeBinding//绑定的View对象（预售土地类型过滤选项）
    var filter: PreconMapFilter? = null
    /**
     * refreshLabels and the click listener refill this same instance in place, so a null list
     * stays null.
     */
    var selectedPropertyTypes: ArrayList<String>? = null
    var labelTextView: TextView? = null
    var countTextView: TextView? = null
    fun getPropertyTypes(): ArrayList<String> {
        val pl = selectedPropertyTypes
        Logger2.b("getPropertyTypes $pl")

        // An empty selection is sent as ["all"].
        return if (pl!!.size == 0) arrayListOf("all") else pl
    }

    fun bindFilter(data: PreconMapFilter) {
        filter = data
        binding.labels?.apply {
            setLabels(data.property_type_filter, com.google.android.material.internal.i_2())
        }

        // For example, default ids matching the labels at positions 0 and 2 give ["0","2"], which
        // is stored as "0,2".
        val selectedLabels: ArrayList<String> = arrayListOf()//默认选中项
        data.property_type_filter.forEachIndexed { index, propertyTypeFilter ->
            data.default_filter.property_type.forEach {
                if (it == propertyTypeFilter.id) {//遍历默认选中项
                    selectedLabels.add((index).toString())
                }
            }
        }
        data.default_filter.preconPropertyLocal = selectedLabels
        // An existing stored selection is left untouched.
        if(TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("preconPropertyLabels"))){
            EstCompletionYearLabelConverter.saveString("preconPropertyLabels", "key", "preconPropertyLabels", data.default_filter.preconPropertyLocal?.joinToString(","))
        }
    }

    fun refreshLabels() {
        // 处理选中类型逻辑
        var selectedData: Any = "All"

        val pl = selectedPropertyTypes

        binding.labels?.apply {
            val local = MMKV.defaultMMKV().decodeString("preconPropertyLabels")
            if(!TextUtils.isEmpty(local)){
                // A non-numeric part makes toInt throw.
                val localList = local!!.split(",")
                val intList = localList.map { it.toInt() }
                setSelects(intList.toMutableList())
                val labelDatas = getSelectLabelDatas<PreconPropertyTypeFilter>()
                // Rebuilt from the restored labels so that getPropertyTypes matches what the
                // selector shows.
                pl?.clear()
                labelDatas.forEach { selectedType ->
                    pl?.add(selectedType.id)
                }
                if (labelDatas.size > 0) {
                    selectedData = labelDatas
                }
            } else {
                // When nothing is stored, index 0 is selected and "All" is shown.
                setSelects(*intArrayOf(0))
            }
        }
        // Still the String "All" when the stored indices matched no labels.
        if (selectedData is String) {
            labelTextView?.text = selectedData as CharSequence
            countTextView?.visibility = View.GONE
        } else if (selectedData is List<*>) {
            val selectedList = selectedData as List<PreconPropertyTypeFilter>
        // For example, three selected types show the first name and "2+".
        if (selectedList.size > 1) { // 多个选中项
            countTextView?.visibility = View.VISIBLE
            labelTextView?.text = selectedList[0].name
            countTextView?.text = "${selectedList.size - 1}+"
        } else {
            if (selectedList.size == 1) {
                countTextView?.visibility = View.GONE
                labelTextView?.text = selectedList[0].name
            } else {
                countTextView?.visibility = View.GONE
                countTextView?.text = ""
            }
        }
        }
    }

    // Names the pre-construction map uses for these members.
    var selectedItems: ArrayList<String>?
        get() = selectedPropertyTypes
        set(value) {
            selectedPropertyTypes = value
        }
    var propertyTextView: TextView?
        get() = labelTextView
        set(value) {
            labelTextView = value
        }
    var propertyCountTextView: TextView?
        get() = countTextView
        set(value) {
            countTextView = value
        }
    /**
     * bindMapFilter, refresh and getSelectedIds just delegate, like the property aliases above.
     */
    fun bindMapFilter(data: PreconMapFilter) = bindFilter(data)
    fun refresh() = refreshLabels()
    fun getSelectedIds(): ArrayList<String> = getPropertyTypes()
}
