/*
 * Lets the user choose filters for a community recommendation: municipalities in a list, house
 * types and investment requirements as multi-select labels, and a price from a seek bar. initData
 * observes RecommendModel.recommendCommunityFilter and then requests the filter options, filling
 * the adapter and both label views when they arrive. initView sets the selection modes, the price
 * readout and the click listeners, and the start button's listener is created with this activity.
 */
package com.garterel.android.ui.recommended

import androidx.constraintlayout.motion.widget.t_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.google.android.material.search.g_2
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.ui.main.SelectAllClickListener
import com.garterel.android.ui.account.MultiActionClickListener
import com.garterel.android.ui.account.WatchListClickListener
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.SaleSeekBar
import app.binding.RecommendedStartBinding
import unnamed.applyStatusBar

class RecommendedStartActivity : BaseActivity() {
    lateinit var binding: RecommendedStartBinding
    lateinit var recommendModel: RecommendModel
    var priceInitialized = false
    var statusInitialized = false
    /**
     * Holds the municipality filter rows that rv displays.
     */
    val filterAdapter =
        MunicipalityFilterAdapter(R.layout.item_recommended_start)

    override fun getLayout(): Any {
        binding = RecommendedStartBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        recommendModel = ViewModelProvider(this)[RecommendModel::class.java]
        recommendModel.recommendCommunityFilter.observe(this) {
            // addData appends, so each emission adds its municipalities after any rows already
            // shown.
            filterAdapter.addData(it.municipality_filter)
            val houseTypeFilters = it.house_type_filter
            val investmentFilters = it.investment_filter
            binding.labelsHouseTypeFilter.setLabels(houseTypeFilters, t_2(1))
            binding.labelsInvestmentRequirement.setLabels(investmentFilters, t_2(0))
        }
        // Requested after the observer is registered, so the options fill the views when the
        // response arrives.
        recommendModel.loadRecommendv2Filter()
    }

    override fun initView() {
        val barImmersion = ImmersionBar.with(this, false).apply {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
        }
        applyStatusBar(barImmersion, R.color.app_main_color, false)
        // MULTI lets several house types be selected at once, and the investment labels below use
        // the same mode.
        binding.labelsHouseTypeFilter.setSelectType(LabelsView.SelectType.MULTI)
        binding.labelsInvestmentRequirement.setSelectType(LabelsView.SelectType.MULTI)
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.rv.adapter = filterAdapter
        binding.rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.saleSb.setOnChangeListener(object : SaleSeekBar.PriceChangeListener {
            // Shows the seek bar's formatted price text each time it changes.
            override fun onPriceChanged(showPrice: String) {
                binding.tvPrice.text = showPrice
            }

            override fun onStartTrack() {
            }
        })
        binding.tvSelectAllPropertyType.setOnClickListener(MultiActionClickListener(this, 3))
        binding.tvSelectAllInvestmentRequirement.setOnClickListener(WatchListClickListener(this, 5))
        // Clicks on tv_select_all inside a municipality row are routed to SelectAllClickListener.
        filterAdapter.addChildClickViewIds(R.id.tv_select_all)
        filterAdapter.onItemChildClickListener = SelectAllClickListener()
        binding.tvStart.setOnClickListener(g_2(this, 5))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including each return from another screen.
        AnalyticsTracker.EventLogger.logPageView("recommend_communities")
    }
}
