/*
 * Shows a paged list of trend listings. The filter is a community, house type, municipality and
 * listing type taken from the intent extras. getLayout reads the extras and binds the views by
 * hand. initData registers the observer for trendHouseList and requests the first page. initView
 * wires the recycler view and the pull-to-refresh and load-more gestures. These gestures change
 * page and then call loadTrendHouses. The observer replaces the shown listings on page 1 and
 * appends them on later pages.
 */
package com.garterel.android.ui.watched

import unnamed.applyStatusBar
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.TrendHouseList
import com.garterel.android.ui.map.agent.AgentMapToolbarClickListener
import com.garterel.android.ui.search.SearchItemClickListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.binding.IconRefreshListBinding

class WatchedTrendListingActivity : BaseActivity() {
    /**
     * Assigned only in getLayout; initView and the observer both read it, so getLayout must run
     * before them.
     */
    lateinit var binding: IconRefreshListBinding;
    lateinit var watchedViewModel: WatchedViewModel
    val adapter: CollectionListingAdapter = CollectionListingAdapter();
    /**
     * Listings gathered across pages; the adapter is given this same list after each page arrives.
     */
    val houses = ArrayList<HouseDetail>();
    /**
     * One-based page number sent with each request. Refresh resets it to 1 and load-more
     * increments it, always before the request is made.
     */
    var page = 1

    var communityName: String = ""
    var houseType: String = ""
    var municipality: String = ""
    var listingType: String = ""

    override fun getLayout(): Any {
        // A missing extra turns into the text "null" through toString, not an empty string, and is
        // sent as such.
        communityName = intent.getStringExtra("community").toString()
        houseType = intent.getStringExtra("house_type").toString()
        municipality = intent.getStringExtra("municipality").toString()
        listingType = intent.getStringExtra("type").toString()

        val view = layoutInflater.inflate(R.layout.activity_watched_trend_list, null, false)
        // Binds the layout's views; the first missing id is reported.
        var missingId = R.id.iv_close
        val icon = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (icon != null) {
            missingId = R.id.refreshLayout
            val refreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(view, missingId)
            if (refreshLayout != null) {
                missingId = R.id.rv
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                if (recyclerView != null) {
                    missingId = R.id.sr_header
                    if (ViewBindings.findChildViewById<ClassicsHeader>(view, missingId) != null) {
                        missingId = R.id.tv_title
                        val text = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (text != null) {
                            // The layout's root must be a LinearLayout or this cast throws.
                            val root = view as LinearLayout
                            binding = IconRefreshListBinding(root, icon, refreshLayout, recyclerView, text)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Sends the filter fields and the current page, so page must be set before this is called.
     */
    fun loadTrendHouses() {
        watchedViewModel.getTrendHouseList(
            communityName, houseType, municipality, page, listingType
        )
    }

    override fun initData() {
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)

        // The observer is registered before the first request so that page 1 is delivered to it.
        watchedViewModel.trendHouseList.observe(
            this,
            WatchedTrendListingObserver { trendHouseList: TrendHouseList ->
                binding.refreshLayout.finishRefresh()
                // Fewer than 10 listings marks the last page: 7 listings ends paging, while
                // exactly 10 keeps load-more enabled.
                binding.refreshLayout.finishLoadMore(0, true, trendHouseList.list.size < 10)
                binding.refreshLayout.setNoMoreData(trendHouseList.list.size < 10)

                binding.text.setText(trendHouseList.head);

                // The first page replaces the shown listings, later pages are appended.
                if (page == 1) {
                    houses.clear()
                }
                houses.addAll(trendHouseList.list)
                adapter.setList(houses)
                // The click listener is created again on every delivery.
                adapter.onItemChildClickListener = SearchItemClickListener(this, 1)
            })

        loadTrendHouses()

    }

    override fun initView() {
        ImmersionBar.with(this, false).navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .applyStatusBar(R.color.app_main_color, false)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // Resetting to 1 makes the observer clear the old listings when the reply arrives.
                page = 1
                loadTrendHouses()
            }

            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // The page is advanced before the request so that the next page is asked for and
                // then appended.
                page++
                loadTrendHouses()
            }
        })
        binding.icon.setOnClickListener(AgentMapToolbarClickListener(this, 2))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
