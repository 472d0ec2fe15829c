/*
 * Shows recommended communities for the filters passed in the launching intent, paging through
 * results with a pull-to-refresh and load-more layout. getLayout reads the filters and inflates
 * the binding. initData observes RecommendModel.recommendStart and sends the first request.
 * initView wires the list and the refresh callbacks, which set page and then call recommendStart.
 * Every response updates the summary line and the refresh state, and page decides whether results
 * replace or extend communityList, which the adapter displays.
 */
package com.garterel.android.ui.recommended

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.internal.common.q_2
import com.google.firebase.messaging.k_2
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import app.binding.RecommendedCommunityListBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.applyStatusBar

class RecommendedCommunityListActivity : BaseActivity() {

    lateinit var binding: RecommendedCommunityListBinding
    var minPrice = DEFAULT_VALUE
    /**
     * The 6000000 initial value is replaced in getLayout, where a missing price_max extra yields
     * DEFAULT_VALUE, which is 0.
     */
    var maxPrice = 6000000
    var municipalityIds = arrayListOf<String>()
    var investmentFilters = arrayListOf<String>()
    var houseTypeFilters = arrayListOf<String>()

    lateinit var recommendModel: RecommendModel

    val adapter =
        RecommendStartAdapter(R.layout.item_recommend_community_list)
    /**
     * Page number sent with each request, starting at 1; the observer clears communityList
     * whenever it is 1.
     */
    var page = 1
    /**
     * Gathers communities across all loaded pages and is handed to the adapter after each
     * response.
     */
    val communityList = arrayListOf<Any>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayout(): Any {
        // All three list extras must be present, because getStringArrayListExtra returns null for
        // a missing key and the non-null cast then throws.
        municipalityIds = intent.getStringArrayListExtra("municipality_id") as ArrayList<String>
        investmentFilters = intent.getStringArrayListExtra("investment") as ArrayList<String>
        houseTypeFilters = intent.getStringArrayListExtra("house_type") as ArrayList<String>
        maxPrice = intent.getIntExtra("price_max", DEFAULT_VALUE)
        minPrice = intent.getIntExtra("price_min", DEFAULT_VALUE)
        // initView and initData both use binding, so they need this to have run first.
        binding =
            RecommendedCommunityListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        recommendModel = ViewModelProvider(this)[RecommendModel::class.java]

        // Runs for every response, whether it comes from the first load, a refresh or a load-more.
        recommendModel.recommendStart.observe(this) {
            binding.tvSummary.text = buildString {
                append("Searched ")
                append(it.total_city)
                append(" cities, ")
                append(it.total_community)
                append(" communities, ")
                append(it.total_listing)
                append(" listings")
            }
            binding.refreshLayout.finishRefresh()
            // total_page <= current_page: the last page has been loaded
            binding.refreshLayout.finishLoadMore(0, true, it.total_page <= it.current_page)
            // Passing the same flag also clears the no-more state when a refresh returns a page
            // that is not the last.
            binding.refreshLayout.setNoMoreData(it.total_page <= it.current_page)
            // Example: page 1 with 10 communities leaves 10 in the list, and a load-more for page
            // 2 with 10 more brings it to 20.
            if (page == 1) {
                communityList.clear()
            }
            communityList.addAll(it.community_list)
            // set recommend result
            adapter.setList(communityList)
        }
        // Sent after the observer is attached, so the first response is displayed.
        recommendStart()
    }

    override fun initView() {
        val barImmersion = ImmersionBar.with(this, false).apply {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
        }
        applyStatusBar(barImmersion, R.color.app_main_color, false)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(k_2(this))
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivEdit.setOnClickListener {
            finish()
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the observer replace the list instead of appending to it.
                page = 1
                //获取数据
                recommendStart()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the response for the next page is appended to
                // what is shown.
                page++
                recommendStart()
            }

        })
        // Registers these item child views so that their clicks reach onItemChildClickListener.
        adapter.addChildClickViewIds(
            R.id.ll_market_trends,
            R.id.ll
        )
        adapter.onItemChildClickListener = q_2(this, 2)
    }

    fun recommendStart() {
        // The maximum price is passed before the minimum, and both are sent as strings.
        recommendModel.getRecommendv2Start(
            page,
            maxPrice.toString(),
            minPrice.toString(),
            municipalityIds,
            investmentFilters,
            houseTypeFilters
        )
    }
}
