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
 * One click listener serves several screens: clickType picks the branch, and target must be the
 * matching type or the cast throws ClassCastException. Values 0 to 5 are named; any other value
 * falls through to the share-dialog branch.
 */
class g_2(val target: Any, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                // com.google.android.material.search.SearchView
                val t = target as SearchView
                // A second tap while already shown or showing does nothing, so the open transition
                // is not restarted.
                if (t.B === SearchView.TransitionState.SHOWN || t.B === SearchView.TransitionState.SHOWING) {
                    return
                }
                val r = t.r
                val searchView: SearchView = r.a
                val rootView = r.c
                if (r.m != null) {
                    val editText = r.i
                    if (searchView.c()) {
                        searchView.d()
                    }
                    searchView.setTransitionState(SearchView.TransitionState.SHOWING)
                    val toolbar = r.g
                    // inflateMenu adds to the existing menu, so clearing first keeps items from
                    // piling up across repeated opens.
                    if (toolbar.getMenu() != null) {
                        toolbar.getMenu().clear()
                    }
                    // The menu is inflated only when the resource id is not -1 and searchView.x is
                    // true. Otherwise the toolbar is hidden, so an old menu never shows.
                    if (r.m.getMenuResId() != -1 && searchView.x) {
                        toolbar.inflateMenu(r.m.getMenuResId())
                        val actionMenuView: ViewGroup? = com.google.android.material.internal.x_2.a(toolbar)
                        if (actionMenuView != null) {
                            // The inflated items stay visible but take no taps or focus.
                            var childIndex = 0
                            while (true) {
                                if (childIndex >= actionMenuView.getChildCount()) {
                                    break
                                }
                                val child: View = actionMenuView.getChildAt(childIndex)
                                child.setClickable(false)
                                child.setFocusable(false)
                                child.setFocusableInTouchMode(false)
                                childIndex++
                            }
                        }
                        toolbar.setVisibility(View.VISIBLE)
                    } else {
                        toolbar.setVisibility(View.GONE)
                    }
                    editText.setText(r.m.getText())
                    // The cursor goes to the end of the copied text. For empty text this is
                    // position 0.
                    editText.setSelection(editText.getText().length)
                    // INVISIBLE rather than GONE keeps the view in layout, so it has been measured
                    // by the time the posted runnable runs on a later loop pass.
                    rootView.setVisibility(View.INVISIBLE)
                    rootView.post(q_2(r))
                } else {
                    if (searchView.c()) {
                        // The 150 ms delay runs only when searchView.c() is true. The root is
                        // hidden and the runnable is posted either way.
                        searchView.postDelayed(s_2(searchView, 0), 150)
                    }
                    rootView.setVisibility(View.INVISIBLE)
                    rootView.post(t_2(r, 0))
                }
                // This is set as soon as opening starts, before the posted work runs.
                t.setModalForAccessibility(true)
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
                // Each tap flips showingMore. The label, icon and both layouts follow the new
                // value.
                val more = !t.showingMore
                t.showingMore = more
                if (more) {
                    t.binding.moreText.setText(t.getResources().getString(R.string.home_btn_less))
                    t.binding.moreIcon.setBackgroundResource(R.drawable.ic_home_more_pre)
                    t.binding.moreLayout.setVisibility(View.VISIBLE)
                    // extraLayout may be null. When it is, only the bound views change.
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
                // The dialog is built once and reused on later clicks, so its callback is attached
                // only here. The style URL is logged only on that first build.
                if (t.mapSettingsDialog == null) {
                    val map = t.mapLibreMap
                    val oParamStyle = map.style
                    if (oParamStyle != null) {
                        val preStyleUrl = oParamStyle.uri
                        if (preStyleUrl != null) {
                            Logger2.log(preStyleUrl)
                        }
                    }
                    val settingsDialog = PreconMapSettingsDialog()
                    t.mapSettingsDialog = settingsDialog
                    settingsDialog.callback = MapStyleSwitcher(t)
                }
                val map2 = t.mapLibreMap
                val oParamStyle2 = map2.style
                if (oParamStyle2 != null) {
                    val preStyleUrl2 = oParamStyle2.uri
                    if (preStyleUrl2 != null) {
                        val settingsDialog = t.mapSettingsDialog
                        if (settingsDialog != null) {
                            // satelliteSelected is recomputed on every open by comparing the live
                            // style URL with the stored value. A missing stored value is compared
                            // as an empty string, so the comparison never sees null. If the style
                            // or its URL is null, the flag keeps its previous value.
                            val satellitePreStyle = KeyValueStore.get("map_satellite", "key", "map_satellite")
                            settingsDialog.satelliteSelected = preStyleUrl2 == (satellitePreStyle ?: "")
                        }
                    }
                }
                t.mapSettingsDialog?.showDialog(t.supportFragmentManager, "")
            }
            4 -> {
                // MapSettingsDialog
                val t = target as MapSettingsDialog
                t.binding.streetButton.setBackgroundResource(R.drawable.shape_map_settings_left_normal)
                t.binding.satelliteButton.setBackgroundResource(R.drawable.shape_map_settings_right_selected)
                t.binding.streetText.setTextColor(t.resources.getColor(R.color.color_black))
                t.binding.satelliteText.setTextColor(t.resources.getColor(R.color.color_white))
                t.binding.satelliteText.setCompoundDrawablesWithIntrinsicBounds(t.resources.getDrawable(R.drawable.ic_map_settings_satellite_select), null, null, null)
                t.binding.streetText.setCompoundDrawablesWithIntrinsicBounds(t.resources.getDrawable(R.drawable.ic_map_settings_street_normal), null, null, null)
                // The colours mark satellite as selected before the listener hears about it. With
                // no listener, only the visuals change.
                t.mapStyleListener?.switchMapStyle(true)
            }
            5 -> {
                // RecommendedStartActivity
                val t = target as RecommendedStartActivity
                val municipalityList = ArrayList<String>()
                val typeIdList = ArrayList<String>()
                val typeTextList = ArrayList<String>()
                val binding = t.binding
                val typeList: MutableList<HouseTypeFilter> = binding.propertyTypeLabels.getSelectLabelDatas()
                val investmentList: MutableList<InvestmentFilter> = binding.investmentLabels.getSelectLabelDatas()
                val iterator = t.municipalityAdapter.data.iterator()
                while (iterator.hasNext()) {
                    val customizedPos: CustomizedMunicipalityFilter = iterator.next()
                    val filterList: ArrayList<MunicipalityItemFilter> = customizedPos.list
                    val iterator2 = filterList.iterator()
                    while (iterator2.hasNext()) {
                        val pos: MunicipalityItemFilter = iterator2.next()
                        if (pos.isSelect) {
                            // Ids become strings so the list fits putStringArrayListExtra.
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
                // The checks run in a fixed order: investment, then property type, then city. Only
                // the first empty list is reported, and nothing is logged or started.
                if (typeTextList.size == 0) {
                    val message = "Please choose an investment requirement"
                    if (message != "") {
                        val toastMessage = ToastMessage()
                        toastMessage.message = message
                        Toaster.show(toastMessage)
                    }
                    return
                } else if (typeIdList.size == 0) {
                    val message = "Please choose a property type"
                    if (message != "") {
                        val toastMessage = ToastMessage()
                        toastMessage.message = message
                        Toaster.show(toastMessage)
                    }
                    return
                } else if (municipalityList.size == 0) {
                    val message = "Please choose a city"
                    if (message != "") {
                        val toastMessage = ToastMessage()
                        toastMessage.message = message
                        Toaster.show(toastMessage)
                    }
                    return
                } else {
                    AnalyticsTracker.onEvent("recommend_submit")
                    val params: HashMap<String, Any> = HashMap()
                    params.put("price_range_min", binding.priceSeekBar.getPriceLeft())
                    params.put("price_range_max", binding.priceSeekBar.getPriceRight())
                    params.put("investment", typeTextList)
                    params.put("property_types", typeIdList)
                    params.put("municipalitie_ids", municipalityList)
                    HSLog.logUiEvent("user_input_community_recommendations", params)
                    val intent: Intent = Intent(t, RecommendedCommunityListActivity::class.java)
                    // The extra names differ from the analytics keys above, such as house_type
                    // versus property_types. The same price values feed both.
                    intent.putStringArrayListExtra("municipality_id", municipalityList)
                    intent.putStringArrayListExtra("house_type", typeIdList)
                    intent.putStringArrayListExtra("investment", typeTextList)
                    intent.putExtra("price_max", binding.priceSeekBar.getPriceRight())
                    intent.putExtra("price_min", binding.priceSeekBar.getPriceLeft())
                    t.startActivity(intent)
                    return
                }
            }
            else -> {
                // ShareWatchListMenuDialog
                val t = target as ShareWatchListMenuDialog
                val shareActions = t.callback
                AnalyticsTracker.onEvent("shared_watchlist_actions_click", "share_watchlist")
                // Sharing needs meta, an attached activity and non-empty content. Otherwise it is
                // skipped silently. The dialog is dismissed in every case.
                val watchListMeta: WatchListMeta? = shareActions.item.meta
                if (watchListMeta != null) {
                    val activity = shareActions.owner.activity
                    if (activity != null) {
                        val shareContent = watchListMeta.shareContent
                        if (!TextUtils.isEmpty(shareContent)) {
                            val shareIntent = Intent()
                            shareIntent.setAction("android.intent.action.SEND")
                            shareIntent.putExtra("android.intent.extra.TEXT", shareContent)
                            shareIntent.setType("text/plain")
                            // Using a chooser makes the user pick the target app each time.
                            activity.startActivity(Intent.createChooser(shareIntent, "choose to share"))
                        }
                    }
                }
                t.dismissDialog()
            }
        }
    }
}
