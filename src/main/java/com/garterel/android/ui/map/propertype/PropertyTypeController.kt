/*
 * Keeps the property-type filter state for the map: which label indices are chosen, the matching
 * type ids in propertyTypes, and a summary in primaryText and countText. bindPropertyType loads
 * labels from a MapFilter and seeds a default selection when MMKV has none.
 * updateTypeSummaryFromStore rebuilds the selection and summary from the stored comma-separated
 * indices, which PropertyLabelSelectListener also writes. binding must be set before either is
 * called, and isSale picks the key, so set it first.
 */
package com.garterel.android.ui.map.propertype

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.binding.MapFilterTypeBinding
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MapFilterHouseTypeFilter
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.tencent.mmkv.MMKV
import logging.Logger2

class PropertyTypeController {

    lateinit var binding: MapFilterTypeBinding

    @JvmField
    var propertyTypes: ArrayList<String>? = null

    /**
     * Selects which MMKV key, "propertyLabelstrue" or "propertyLabelsfalse", holds the selection.
     */
    var isSale: Boolean = false

    var currentData: MapFilter? = null

    var primaryText: TextView? = null

    var countText: TextView? = null

    fun clearSelection() {
        // Drops the stored selection, then rebinding seeds the defaults again; with no bound data
        // only the summary refresh runs.
        currentData?.let {
            val mmkvKey = "propertyLabels${isSale}"
            MMKV.defaultMMKV().remove(mmkvKey)
            bindPropertyType(it)
        }
        updateTypeSummaryFromStore()
    }

    /** 空则等同 ["all"] */
    fun getPropertyTypes(): ArrayList<String> {
        val types = propertyTypes
        Logger2.log("getPropertyTypes $types")
        // propertyTypes must be set before this is called; the !! fails on null.
        return if (types!!.isEmpty()) {
            arrayListOf("all")
        } else {
            types
        }
    }

    fun bindPropertyType(data: MapFilter) {
        currentData = data
        binding.labels.setLabels(data.house_type_filter, PropertyTypeLabelProvider())

        val texts = ArrayList<String>()
        // Example: filter ids [all, condo, house] and default house_type [condo] give ["1"]; an id
        // listed twice in the defaults adds its index twice.
        data.house_type_filter.forEachIndexed { index, it ->
            data.default_filter.house_type.forEach { p ->
                if (p == it.id) {
                    texts.add(index.toString())
                }
            }
        }
        data.default_filter.houseTypeLocal = texts

        // 初始化默认值（没有本地缓存时）
        val mmkvKey = "propertyLabels${isSale}"
        // Defaults are written only when no selection is stored, so a saved choice survives
        // rebinding.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(mmkvKey))) {
            val propertyLabelsKey = "propertyLabels${isSale}"
            EstCompletionYearLabelConverter.saveString(
                propertyLabelsKey,
                "key",
                propertyLabelsKey,
                data.default_filter.houseTypeLocal.joinToString(",")
            )
        }
    }

    /**
     * 根据本地缓存恢复选中的标签与 propertyTypes，并更新 primaryText/countText 的展示。
     */
    fun updateTypeSummaryFromStore() {
        val types = propertyTypes

        val propertyLabels = binding.labels
        val mmkvKey = "propertyLabels${isSale}"
        val local = MMKV.defaultMMKV().decodeString(mmkvKey)

        val selectedTextOrList: Any = if (!local.isNullOrEmpty()) {
            // Each stored piece must parse as an Int; they come from PropertyLabelSelectListener
            // or the defaults.
            val localLabels = local.split(",").toList()
            val localTexts = localLabels.map { it.toInt() }.toMutableList()
            propertyLabels.setSelects(localTexts)

            val list = propertyLabels.getSelectLabelDatas<MapFilterHouseTypeFilter>()

            types?.clear()
            // Replaces the ids in place, so any holder of the same list sees the change.
            list.forEach { types?.add(it.id) }

            if (list.isNotEmpty()) list else "All property types"
        } else {
            // 保持“all”选中
            propertyLabels.setSelects(0)
            "All property types"
        }

        if (selectedTextOrList is String) {
            primaryText?.text = selectedTextOrList
            // The visibility of countText is left as it was; only its text is cleared.
            countText?.text = ""
        } else if (selectedTextOrList is List<*>) {
            @Suppress("UNCHECKED_CAST")
            val list = selectedTextOrList as List<MapFilterHouseTypeFilter>
            when {
                list.size > 1 -> {
                    countText?.visibility = View.VISIBLE
                    primaryText?.text = list[0].name
                    // Example: three chosen types show the first name and "2+".
                    countText?.text = (list.size - 1).toString() + "+"
                }
                list.size == 1 -> {
                    countText?.visibility = View.GONE
                    primaryText?.text = list[0].name
                }
                else -> {
                    // An empty list keeps the previous primaryText.
                    countText?.visibility = View.GONE
                    countText?.text = ""
                }
            }
        }
    }

    // Names the map screen uses for the two steps above.
    fun bindMapFilter(data: MapFilter) = bindPropertyType(data)
    fun refresh() = updateTypeSummaryFromStore()
}
