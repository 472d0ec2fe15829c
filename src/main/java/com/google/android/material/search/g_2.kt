/*
 * Dispatches a single click to one of several screens according to clickType, casting target to
 * the type that branch expects. Each branch reads and writes the target's own fields, bindings and
 * helpers, such as the home fragment's more-panel flag, the map activity's settings dialog and map
 * style, the recommendation form's selections, and the watchlist share callback. Some branches
 * then hand off to another screen, a dialog or a share chooser. Pairing a clickType with a target
 * of another type fails with a ClassCastException when that branch runs.
 */
package com.google.android.material.search

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.garterel.android.R
import com.garterel.android.model.CustomizedMunicipalityFilter
import com.garterel.android.model.HouseTypeFilter
import com.garterel.android.model.InvestmentFilter
import com.garterel.android.model.MunicipalityItemFilter
import com.garterel.android.model.WatchListMeta
import com.garterel.android.ui.account.ChangePasswordActivity
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.ui.map.propertype.PreconMapSettingsDialog
import com.garterel.android.ui.map.precon.MapStyleSwitcher
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.recommended.RecommendedCommunityListActivity
import com.garterel.android.ui.recommended.RecommendedStartActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.HSLog
import com.garterel.android.views.ShareWatchListMenuDialog
import toast.Toaster
import toast.ToastMessage
import storage.KeyValueStore
import logging.Logger2

/**
 * One instance serves one view. The caller must pass a target whose type matches the branch that
 * clickType picks.
 */
class g_2(val target: Any, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any value outside 0 to 5, negative ones included, falls through to the share-watchlist
        // branch at the end.
        when (clickType) {
            0 -> {
                // Material's own SearchView code, merged in by R8: no caller uses this branch (Material 1.6.0 has
                // no SearchView and the app never builds one), so its body is left out.
            }
            1 -> {
                // ChangePasswordActivity
                val t = target as ChangePasswordActivity
                t.finish()
            }
            2 -> {
                // HomeFragment
                val t = target as HomeFragment
                AnalyticsTracker.onEvent("menu_click", "more")
                // Flips the fragment's showingMore flag on every click. True shows the "less"
                // label and reveals the extra layouts, and false restores the "more" label and
                // hides them.
                val more = !t.showingMore
                t.showingMore = more
                if (more) {
                    t.binding.moreText.setText(t.getResources().getString(R.string.home_btn_less))
                    t.binding.moreIcon.setBackgroundResource(R.drawable.ic_home_more_pre)
                    t.binding.moreLayout.setVisibility(View.VISIBLE)
                    // When extraLayout is null, only the binding's views change.
                    t.extraLayout?.setVisibility(View.VISIBLE)
                } else {
                    t.binding.moreText.setText(t.getResources().getString(R.string.home_btn_more))
                    t.binding.moreIcon.setBackgroundResource(R.drawable.ic_home_more)
                    t.binding.moreLayout.setVisibility(View.GONE)
                    t.extraLayout?.setVisibility(View.GONE)
                }
            }
            3 -> {
                // PreconMapActivity
                val t = target as PreconMapActivity
                AnalyticsTracker.onEvent("map_type_layer_click")
                // Builds the settings dialog on the first click only and stores it on the
                // activity, so later clicks reuse the same dialog and its MapStyleSwitcher
                // presenter.
                if (t.mapSettingsDialog == null) {
                    val map = t.mapLibreMap
                    val oParamStyle = map.style
                    if (oParamStyle != null) {
                        val preStyleUrl = oParamStyle.uri
                        if (preStyleUrl != null) {
                            // The style URI is logged only when the dialog is first created.
                            Logger2.log(preStyleUrl)
                        }
                    }
                    val settingsDialog = PreconMapSettingsDialog()
                    t.mapSettingsDialog = settingsDialog
                    settingsDialog.preconPresenter = MapStyleSwitcher(t)
                }
                // Recomputes the satellite flag on every click from the map's current style. If
                // the style or its URI is null, the dialog keeps the flag it already had.
                val map2 = t.mapLibreMap
                val oParamStyle2 = map2.style
                if (oParamStyle2 != null) {
                    val preStyleUrl2 = oParamStyle2.uri
                    if (preStyleUrl2 != null) {
                        val settingsDialog = t.mapSettingsDialog
                        if (settingsDialog != null) {
                            val satellitePreStyle = KeyValueStore.getString("map_satellite", "key", "map_satellite")
                            // A missing stored value is compared as an empty string. For example,
                            // with style URI "x" and no stored value, the comparison is "x" == "",
                            // so isSatellite becomes false.
                            settingsDialog.isSatellite = preStyleUrl2 == (satellitePreStyle ?: "")
                        }
                    }
                }
                // Shows the dialog with an empty tag. The dialog is non-null by this point because
                // the block above creates it when it is missing.
                t.mapSettingsDialog?.showSafely(t.supportFragmentManager, "")
            }
            4 -> {
                // MapSettingsDialog
                val t = target as MapSettingsDialog
                // Restyles the pair so the satellite half looks selected and the street half looks
                // normal, swapping text colours and icons to match, then notifies the listener
                // with true.
                t.binding.streetButton.setBackgroundResource(R.drawable.shape_map_settings_left_normal)
                t.binding.satelliteButton.setBackgroundResource(R.drawable.shape_map_settings_right_selected)
                t.binding.streetText.setTextColor(t.resources.getColor(R.color.color_black))
                t.binding.satelliteText.setTextColor(t.resources.getColor(R.color.color_white))
                t.binding.satelliteText.setCompoundDrawablesWithIntrinsicBounds(t.resources.getDrawable(R.drawable.ic_map_settings_satellite_select), null, null, null)
                t.binding.streetText.setCompoundDrawablesWithIntrinsicBounds(t.resources.getDrawable(R.drawable.ic_map_settings_street_normal), null, null, null)
                // With no mapStyleListener set, only the visuals change.
                t.mapStyleListener?.switchMapStyle(true)
            }
            5 -> {
                // RecommendedStartActivity
                val t = target as RecommendedStartActivity
                // Three lists are collected: selected municipality ids, selected property type ids
                // and selected investment ids.
                val municipalityList = ArrayList<String>()
                val typeIdList = ArrayList<String>()
                val typeTextList = ArrayList<String>()
                val binding = t.binding
                val typeList: MutableList<HouseTypeFilter> = binding.propertyTypeLabels.getSelectLabelDatas()
                val investmentList: MutableList<InvestmentFilter> = binding.investmentLabels.getSelectLabelDatas()
                val iterator = t.filterAdapter.data.iterator()
                while (iterator.hasNext()) {
                    // Every item in the filter adapter's data must be a
                    // CustomizedMunicipalityFilter, or this cast throws. Each group's list is
                    // scanned and the ids of selected entries are kept.
                    val customizedPos: CustomizedMunicipalityFilter = iterator.next() as CustomizedMunicipalityFilter
                    val filterList: List<MunicipalityItemFilter> = customizedPos.list
                    val iterator2 = filterList.iterator()
                    while (iterator2.hasNext()) {
                        val pos: MunicipalityItemFilter = iterator2.next()
                        if (pos.isSelect) {
                            // Converts the numeric id to its string form so the list can go into a
                            // string array-list extra.
                            municipalityList.add(pos.id.toString() + "")
                        }
                    }
                }
                val typeIterator = typeList.iterator()
                while (typeIterator.hasNext()) {
                    val filter: HouseTypeFilter = typeIterator.next()
                    typeIdList.add(filter.id)
                }
                val investmentIterator = investmentList.iterator()
                while (investmentIterator.hasNext()) {
                    val iter: InvestmentFilter = investmentIterator.next()
                    typeTextList.add(iter.id)
                }
                // Checks run in a fixed order: investment, then property type, then city. Only the
                // first empty selection gets a toast. For example, with types and cities chosen
                // but no investment, the user sees only the investment message.
                if (typeTextList.size == 0) {
                    val message = "Please choose an investment requirement"
                    if (message != "") {
                        val toastMessage = ToastMessage()
                        toastMessage.text = message
                        Toaster.show(toastMessage)
                    }
                    // Stops here without logging or navigating.
                    return
                } else if (typeIdList.size == 0) {
                    val message = "Please choose a property type"
                    if (message != "") {
                        val toastMessage = ToastMessage()
                        toastMessage.text = message
                        Toaster.show(toastMessage)
                    }
                    return
                } else if (municipalityList.size == 0) {
                    val message = "Please choose a city"
                    if (message != "") {
                        val toastMessage = ToastMessage()
                        toastMessage.text = message
                        Toaster.show(toastMessage)
                    }
                    return
                } else {
                    // Reached only when all three lists have at least one entry.
                    AnalyticsTracker.onEvent("recommend_submit")
                    val params: HashMap<String, Any> = HashMap()
                    // The seek bar's left and right prices become the min and max. They are read
                    // again below for the intent extras.
                    params.put("price_range_min", binding.priceSeekBar.priceLeft)
                    params.put("price_range_max", binding.priceSeekBar.priceRight)
                    params.put("investment", typeTextList)
                    params.put("property_types", typeIdList)
                    params.put("municipalitie_ids", municipalityList)
                    HSLog.logUiEvent("user_input_community_recommendations", params)
                    // Passes the same three lists and both prices to the result screen as intent
                    // extras.
                    val intent: Intent = Intent(t, RecommendedCommunityListActivity::class.java)
                    intent.putStringArrayListExtra("municipality_id", municipalityList)
                    intent.putStringArrayListExtra("house_type", typeIdList)
                    intent.putStringArrayListExtra("investment", typeTextList)
                    intent.putExtra("price_max", binding.priceSeekBar.priceRight)
                    intent.putExtra("price_min", binding.priceSeekBar.priceLeft)
                    t.startActivity(intent)
                    return
                }
            }
            else -> {
                // ShareWatchListMenuDialog
                val t = target as ShareWatchListMenuDialog
                val shareActions = t.callback
                AnalyticsTracker.onEvent("shared_watchlist_actions_click", "share_watchlist")
                // Sharing is skipped when the watchlist item has no meta, when the owner has no
                // activity, or when the share text is empty.
                val watchListMeta: WatchListMeta? = shareActions.item.meta
                if (watchListMeta != null) {
                    val activity = shareActions.owner.activity
                    if (activity != null) {
                        val shareContent = watchListMeta.getShareContent()
                        if (!TextUtils.isEmpty(shareContent)) {
                            val shareIntent = Intent()
                            // Sends a plain-text SEND intent through a system chooser, so the user
                            // picks the target app.
                            shareIntent.setAction("android.intent.action.SEND")
                            shareIntent.putExtra("android.intent.extra.TEXT", shareContent)
                            shareIntent.setType("text/plain")
                            activity.startActivity(Intent.createChooser(shareIntent, "choose to share"))
                        }
                    }
                }
                // The menu dialog is dismissed whether or not anything was shared.
                t.dismissDialog()
            }
        }
    }
}
