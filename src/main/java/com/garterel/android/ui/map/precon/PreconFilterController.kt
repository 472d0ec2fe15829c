/*
 * Holds the state of the construction-status filter for the precon map. bindFilter loads the
 * status labels into binding.labels and stores the default selection as label indices, writing it
 * to MMKV on first use. updateSelectionLabel reads those indices back from MMKV, reselects the
 * labels, rebuilds propertyTypes, and updates the summary text views. LabelSelectionListener
 * writes to the same MMKV key and the same propertyTypes list, so both paths use one index format:
 * comma-separated label positions.
 */
package com.garterel.android.ui.map.precon

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.protobuf.i_2
import com.garterel.android.model.ConstructionStatusFilter
import com.garterel.android.model.PreconMapFilter
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.tencent.mmkv.MMKV
import app.binding.MapFilterTypeBinding
import logging.Logger2

class PreconFilterController {
    /**
     * This is set only through bindFilter.
     */
    var filter: PreconMapFilter? = null
        private set
    lateinit var binding: MapFilterTypeBinding
    /**
     * The selected status ids. The list must be assigned, for example through selectedItems,
     * before getPropertyTypes is called.
     */
    internal var propertyTypes: ArrayList<String>? = null
    var primaryLabel: TextView? = null
    var countLabel: TextView? = null

    /**
     * If propertyTypes is null, this throws. If it is empty, it returns a new list ["all"].
     * Otherwise it returns the live list itself, so callers that change it also change this
     * controller's state.
     */
    fun getPropertyTypes(): ArrayList<String> {
        Logger2.log(
            "getPropertyTypes " + propertyTypes
        )
        return if (propertyTypes!!.size == 0) {
            Logger2.log("getPropertyTypes == 0")
            val allTypes = ArrayList<String>()
            allTypes.add("all")
            allTypes
        } else {
            Logger2.log("hkj getPropertyTypes != 0")
            propertyTypes!!
        }
    }

    /**
     * binding must already be assigned, or the lateinit access throws.
     */
    fun bindFilter(filter: PreconMapFilter) {
        this.filter = filter
        binding.labels
            .setLabels(filter.construction_status_filter, i_2())
        val defaultSelectedLabelIndex = ArrayList<String>()
        // This matches labels by id against the default statuses. For example, ids [a, b, c] with
        // defaults [c, a] give ["0", "2"], in label order. A default that appears twice adds its
        // index twice.
        for ((index, statusFilter) in filter.construction_status_filter.withIndex()) {
            for (statusStr in filter.default_filter.construction_status) {

                if (statusStr == statusFilter.id) {
                    defaultSelectedLabelIndex.add(index.toString())
                }
            }
        }
        // The indices are kept on the filter as strings, ready to be joined with commas.
        filter.default_filter.preconConstructionStatusLocal = defaultSelectedLabelIndex
        //第一次打开初始化
        if (TextUtils.isEmpty(
                MMKV.defaultMMKV().decodeString("preconConstrutionStatusLabels")
            )
        ) {
            // This runs only when the MMKV key is missing or empty. Later launches keep the user's
            // saved selection.
            EstCompletionYearLabelConverter.saveString(
                "preconConstrutionStatusLabels",
                "key",
                "preconConstrutionStatusLabels",
                filter.default_filter.preconConstructionStatusLocal.joinToString(",")
            )
        }
    }


    /**
     * Restores the label selection from MMKV, with "All" as the fallback text. It refreshes
     * propertyTypes and the two summary TextViews, each of which may be null and is then skipped.
     */
    fun updateSelectionLabel() {
        var selectDataLabel: Any = "All"
        var labels = binding.labels
        val spConstStatusStr = MMKV.defaultMMKV().decodeString("preconConstrutionStatusLabels")
        if (!TextUtils.isEmpty(spConstStatusStr)) {
            // A stored value of "0,2" parses to [0, 2]. Any token that is not a number, including
            // an empty token from a trailing comma, makes toInt throw.
            val strings = spConstStatusStr!!.split(",")
            val integerMutableList: MutableList<Int> = java.util.ArrayList()
            for (string in strings) {
                integerMutableList.add(string.toInt())
            }
            labels.setSelects(integerMutableList)
            val constructionStatusFilters = labels.getSelectLabelDatas<ConstructionStatusFilter>()
            // propertyTypes is rebuilt only when a stored selection exists. In the else branch its
            // contents are left as they were.
            propertyTypes?.clear()
            for (tag in constructionStatusFilters) {
                propertyTypes?.add(tag.id)
            }
            // The text stays "All" unless at least one label data item is selected.
            if (constructionStatusFilters.size > 0) {
                selectDataLabel = constructionStatusFilters
            }
        } else {
            labels.setSelects(0)
        }


        when (selectDataLabel) {
            is String -> {
                primaryLabel?.text = selectDataLabel
            }

            is List<*> -> {
                val filters = selectDataLabel as MutableList<ConstructionStatusFilter>
                // Three selected filters show the first filter's name plus "2+". A single filter
                // hides the count view.
                if (filters.size > 1) {
                    countLabel?.visibility = View.VISIBLE
                    primaryLabel?.text = filters[0].name
                    countLabel?.text = "${filters.size - 1}+"
                } else if (filters.size == 1) {
                    countLabel?.visibility = View.GONE
                    primaryLabel?.text = filters[0].name
                } else {
                    countLabel?.visibility = View.GONE
                    countLabel?.text = ""
                }
            }
        }
    }

    // Names the pre-construction map uses for these members.
    var selectedItems: ArrayList<String>?
        get() = propertyTypes
        set(value) {
            propertyTypes = value
        }
    var propertyTextView: TextView?
        get() = primaryLabel
        set(value) {
            primaryLabel = value
        }
    var propertyCountTextView: TextView?
        get() = countLabel
        set(value) {
            countLabel = value
        }
    /**
     * These delegate to bindFilter, updateSelectionLabel and getPropertyTypes, so they follow the
     * same preconditions.
     */
    fun bindMapFilter(data: PreconMapFilter) = bindFilter(data)
    fun refresh() = updateSelectionLabel()
    fun getSelectedIds(): ArrayList<String> = getPropertyTypes()
}
