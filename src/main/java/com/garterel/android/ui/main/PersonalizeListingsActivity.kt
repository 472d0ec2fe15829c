/*
 * Lets the user edit a customized listing filter: municipalities in a vertical RecyclerView, house
 * types as multi-select labels and a sale price range bar. initData registers two observers on a
 * RecommendModel and then calls loadCustomizedFilter. The customizedFilter observer marks active
 * ids as selected in the filter lists, then hands them to the adapter, labels and seek bar. A
 * msgResult emission shows its message, when present, and closes the screen. initView styles the
 * bars and attaches the close, select-all, price, clear and save listeners.
 */
package com.garterel.android.ui.main

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.base.DispatchingClickListener
import com.garterel.android.model.CustomizedFilter
import com.garterel.android.model.MsgRes
import com.garterel.android.ui.home.HomeFilterClickListener
import com.garterel.android.ui.account.SwitchClickListener2
import com.garterel.android.ui.recommended.RecommendModel
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import app.binding.PersonalizeBinding
import toast.ToastMessage
import toast.Toaster
import unnamed.applyStatusBar

class PersonalizeListingsActivity : BaseActivity() {
    /**
     * binding is assigned in getLayout and recommendModel in initData; reading either earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recommendModel: RecommendModel
    lateinit var binding: PersonalizeBinding

    companion object {
        const val INITIAL_INDEX = 0
        // Read (and not used) by FilterLabelProvider's house type labels.
        const val code = 0
    }

    /**
     * Starts empty; filled only by addData in the customizedFilter observer.
     */
    val adapter = MunicipalityFilterAdapter(R.layout.item_customize)

    override fun getLayout(): Any {
        binding = PersonalizeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        recommendModel = ViewModelProvider(this).get(RecommendModel::class.java)
        recommendModel.msgResult.observe(this, FunctionObserver<MsgRes> { msgRes ->
            val message = msgRes.message
            if (!message.isNullOrEmpty()) {
                val toast = ToastMessage()
                toast.text = message
                Toaster.show(toast)
            }
            // Finishes whether or not a message was shown.
            finish()
        })

        recommendModel.customizedFilter.observe(this, FunctionObserver<CustomizedFilter> { customizedFilter ->
            var index = INITIAL_INDEX
            val activeFilterCustomize = customizedFilter.active_filter

            val mucListActive = activeFilterCustomize.municipality_id
            val mucListFilters = customizedFilter.municipality_filter
            // A municipality's isSelect ends true only when all its children are selected; e.g.
            // children 5 and 6 with active ids [5, 6] give false after 5 and true after 6. With no
            // active ids the flags stay as delivered; otherwise an empty child list counts as
            // fully selected.
            for (value in mucListActive) {
                for (muc in mucListFilters) {
                    var noneSelectedCount = 0
                    for (sub in muc.list) {
                        if (value == sub.id) {
                            sub.isSelect = true
                        }
                        if (!sub.isSelect) {
                            noneSelectedCount += 1
                        }
                    }
                    muc.isSelect = noneSelectedCount == 0
                }
            }

            val houseListFilter = customizedFilter.house_type_filter
            val houseListActive = activeFilterCustomize.house_type
            for (value in houseListActive) {
                for (subFilter in houseListFilter) {
                    if (subFilter.id == value) {
                        subFilter.isSelect = true
                    }
                }
            }

            adapter.addData(mucListFilters)
            binding.labels.setLabels(
                houseListFilter,
                FilterLabelProvider(0)
            )

            // Collects positions of selected house types for setSelects, e.g. flags [false, true,
            // true] give [1, 2].
            val arrayList: ArrayList<Int> = arrayListOf()
            for (sub in houseListFilter) {
                if (sub.isSelect) {
                    arrayList.add(index)
                }
                index += 1
            }
            binding.labels.setSelects(arrayList)

            // A price_max of 0 is replaced by 6,000,000; both bounds are then mapped to seek-bar
            // positions by FilterUtils.priceToIndex.
            val maxPrice = if (activeFilterCustomize.price_max == 0) 6_000_000F else activeFilterCustomize.price_max
            val minPrice = activeFilterCustomize.price_min
            binding.saleSb.rangeSeekBar.setProgress(FilterUtils.priceToIndex(minPrice).toFloat(), FilterUtils.priceToIndex(maxPrice.toInt()).toFloat())
        })

        recommendModel.loadCustomizedFilter()
    }

    override fun initView() {
        var immersionBar = ImmersionBar.with(this, false)
        immersionBar.navigationBarColor(R.color.navigation_bar_color)
        immersionBar.fitsSystemWindows(true)
        immersionBar.applyStatusBar(R.color.app_main_color, false)

        // MULTI mode lets setSelects mark several house types at once.
        binding.labels.setSelectType(LabelsView.SelectType.MULTI)
        binding.ivClose.setOnClickListener(SwitchClickListener2(this, 2))

        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter.addChildClickViewIds(R.id.tv_select_all)
        adapter.onItemChildClickListener = SelectAllClickListener()

        binding.saleSb.setOnChangeListener(SalePriceSeekListener(this))

        binding.tvClear.setOnClickListener(DispatchingClickListener(this, 3))
        binding.tvSave.setOnClickListener(HomeFilterClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to the screen counts again.
        AnalyticsTracker.EventLogger.logPageView("customize_preference")
    }
}
