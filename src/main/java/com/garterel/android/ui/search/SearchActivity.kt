/*
 * Runs the search screen: it builds the view binding by hand from the inflated layout, loads saved
 * search history into a list topped by a header, and watches the search field. Once the text is
 * longer than two characters and typing has paused for 250 ms, it asks SearchViewModel for
 * suggestions. The view model's searchAddress LiveData feeds one observer that holds the four
 * result adapters (listings, communities, locations, pre-construction). searchBinding is set in
 * getLayout, so getLayout has to run before initData and initView, and saveSearchHistory needs
 * initData to have set searchHistoryAdapter. The activity registers with EventBus in onStart and
 * unregisters in onDestroy; three event types rerun a search through SearchAddressRunnable.
 */
package com.garterel.android.ui.search

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.network.NetClient
import com.garterel.android.ui.account.SwitchClickListener2
import com.garterel.android.ui.home.HomeActionClickListener
import com.garterel.android.ui.main.MunicipalityLabelListener
import com.garterel.android.ui.market.SearchSuggestionClickListener
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DisclaimerUtils
import com.garterel.android.views.DividerItemDecoration
import com.tencent.mmkv.MMKV
import layouts.HeaderBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import storage.KeyValueStore
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class SearchActivity : BaseActivity() {

    /**
     * Used only to delay and replace pending lookups; MainHandler ignores messages, so only posted
     * Runnables do work.
     */
    val handler = MainHandler(Looper.getMainLooper())
    lateinit var searchBinding: SearchBinding
    lateinit var searchViewModel: SearchViewModel

    /**
     * Newest entry first; initData hands this same list instance to the history adapter, so
     * changes made here show after notifyDataSetChanged.
     */
    val searchHistory: ArrayList<String> = ArrayList()
    lateinit var searchHistoryAdapter: SearchHistoryAdapter
    /**
     * Set only when the delayed lookup fires, so it holds the last text actually sent to the view
     * model, not what is currently typed.
     */
    var keyword: String = ""
    var isSale: Boolean = true

    companion object {
        /**
         * Passed as the fixed second argument to SearchItemClickListener for the locations list.
         */
        const val SALE = 0
    }

    /**
     * Applies status and navigation bar styling, then inflates the layout and builds the binding;
     * the root must be a LinearLayout or the cast below throws ClassCastException.
     */
    override  fun getLayout(): Any {
        ImmersionBar.with(this, false).apply {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
            statusBarColor(R.color.app_main_color)
            statusBarDarkFont(false)
        }.init()

        val view = layoutInflater.inflate(R.layout.activity_search, null, false)

        // Looks up a required child view, failing with the id's resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The arguments are positional, so their order must match SearchBinding's constructor;
        // swapping two views of the same type would compile and bind the wrong widget.
        searchBinding = SearchBinding(
            view as LinearLayout,
            requireView<EditText>(R.id.et_search_term),
            requireView<ImageView>(R.id.iv_close),
            requireView<ImageView>(R.id.iv_del),
            requireView<LinearLayout>(R.id.ll_list_view_show_more_municipalities),
            requireView<RelativeLayout>(R.id.rl_empty),
            requireView<RecyclerView>(R.id.rv_community),
            requireView<RecyclerView>(R.id.rv_listings),
            requireView<RecyclerView>(R.id.rv_open_in_map),
            requireView<RecyclerView>(R.id.rv_preconstruction),
            requireView<RecyclerView>(R.id.rv_search_history),
            requireView<TextView>(R.id.tv_community),
            requireView<TextView>(R.id.tv_disclaimer),
            requireView<TextView>(R.id.tv_list_view_show_more_municipalities),
            requireView<TextView>(R.id.tv_listings),
            requireView<TextView>(R.id.tv_open_in_map),
            requireView<TextView>(R.id.tv_preconstruction),
            requireView<View>(R.id.view_precon_line)
        )
        return view
    }


    //记录搜索历史
    fun saveSearchHistory() {
        // An empty keyword does nothing. Example: with history [a, b, c], saving "b" gives [b, a,
        // c] and saving "d" gives [d, a, b, c]; a one-item list that already holds the keyword is
        // left as is.
        if (!TextUtils.isEmpty(keyword)) {
            if (searchHistory.indexOf(keyword) == -1) {
                searchHistory.add(0, keyword)
            } else {
                if (searchHistory.size > 1) {
                    searchHistory.remove(keyword)
                    searchHistory.add(0, keyword)
                }
            }

            // The whole list is stored as one JSON array string under "search_list" in the default
            // MMKV instance.
            val jsonStr = Gson().toJson(searchHistory)
            MMKV.defaultMMKV().encode("search_list", jsonStr)

            // searchHistoryAdapter is lateinit, so this throws if initData has not run yet.
            searchHistoryAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // A missing value becomes "[]" so Gson returns an empty list instead of null; malformed
        // JSON makes Gson throw.
        var searchHistoryJson = KeyValueStore.getString("search_list", "key", "search_list")
        if (searchHistoryJson == null) {
            searchHistoryJson = "[]"
        }
        val searchHistoryTypeToken = object :
            TypeToken<ArrayList<String>>() {}
        val mSearchList: ArrayList<String> =
            Gson().fromJson(searchHistoryJson, searchHistoryTypeToken.type)
        // The list is cleared and refilled rather than replaced, which keeps the instance the
        // adapter is given below.
        searchHistory.clear()
        searchHistory.addAll(mSearchList)

        // This local shadows the field of the same name; the field is assigned only later, after
        // the header and listeners are set up.
        val searchHistoryAdapter = SearchHistoryAdapter(R.layout.item_search_history)

        val searchHistoryItemDecoration =
            DividerItemDecoration(this, false)
        searchBinding.rvSearchHistory.addItemDecoration(
            searchHistoryItemDecoration
        )
        searchBinding.rvSearchHistory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchBinding.rvSearchHistory.adapter = searchHistoryAdapter

        // Shown while the history list is empty.
        searchHistoryAdapter.setEmptyView(R.layout.empty_search_history)
        //添加头部;
        val headerView = layoutInflater.inflate(R.layout.header_search_history, null, false)
        val tvClearSearch: TextView = headerView.findViewById<TextView>(R.id.tv_clear_search)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(headerView.resources.getResourceName(R.id.tv_clear_search))
            )
        val headerLayout: LinearLayout = headerView as LinearLayout
        val headerBinding = HeaderBinding(headerLayout, tvClearSearch)
        searchHistoryAdapter.addHeaderView(headerLayout)
        // The clear listener gets both the activity and the adapter so it can act on the stored
        // list and the displayed one.
        headerBinding.tvClearSearch.setOnClickListener(ClearHistoryClickListener(this, searchHistoryAdapter))
        // Only taps on the child view R.id.ll reach SearchSuggestionClickListener.
        searchHistoryAdapter.addChildClickViewIds(R.id.ll)
        searchHistoryAdapter.onItemChildClickListener = SearchSuggestionClickListener(this)
        this@SearchActivity.searchHistoryAdapter = searchHistoryAdapter
        // Assigning the field list itself means later edits by saveSearchHistory show up in this
        // adapter.
        searchHistoryAdapter.data = searchHistory
        searchHistoryAdapter.notifyDataSetChanged()
    }

    override fun initView() {

        // Defaults to true when the launching intent has no "is_sale" extra.
        isSale = intent.getBooleanExtra("is_sale", true)

        searchBinding.etSearchTerm.isFocusable = true
        searchBinding.etSearchTerm.requestFocus()

        searchBinding.ivDel.setOnClickListener(SwitchClickListener2(this, 4))

        searchBinding.ivClose.setOnClickListener(HomeActionClickListener(this, 1))

        searchBinding.etSearchTerm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                Log.e("hkj", "onTextChanged:$p0 lengthAfter:$p3 lengthBefore:$p2")

                // Texts of two characters or fewer show the empty panel and send no lookup.
                // Example: "ab" shows rlEmpty and leaves the delete icon as it was, while "" also
                // hides the delete icon.
                if (p0.toString().length <= 2) {
                    searchBinding.rlEmpty.visibility = View.VISIBLE
                    if (p0.toString().isEmpty()) {
                        searchBinding.ivDel.visibility = View.GONE
                    }
                    return
                }
                searchBinding.rlEmpty.visibility = View.GONE
                searchBinding.ivDel.visibility = View.VISIBLE
                searchBinding.tvListings.visibility = View.VISIBLE
                searchBinding.tvCommunity.visibility = View.VISIBLE
                searchBinding.tvOpenInMap.visibility = View.VISIBLE

                // Cancels any in-flight request tagged "suggestv3", drops queued lookups, then
                // posts a new one. Example: typing "a", "ab", "abc" and "abcd" quickly sends a
                // single lookup for "abcd" 250 ms after the last keystroke.
                NetClient.cancelByTag("suggestv3")
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    keyword = p0.toString()
                    // searchViewModel is assigned further down in initView; this callback reads it
                    // only when it fires.
                    searchViewModel.getSearchAddress(keyword)
                }, 250)
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)


        val mHouseAdapter: HouseAdapter = HouseAdapter(R.layout.item_search_listings)
        val houseAdapterItemDecoration = DividerItemDecoration(this, true)
        searchBinding.rvListings.addItemDecoration(
            houseAdapterItemDecoration
        )
        searchBinding.rvListings.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchBinding.rvListings.adapter = mHouseAdapter
        mHouseAdapter.setEmptyView(R.layout.empty_view_listings)
        // Taps on these three child views are routed to HouseItemClickListener.
        mHouseAdapter.addChildClickViewIds(R.id.tv_login_required, R.id.tv_agreement_required, R.id.ll)
        mHouseAdapter.onItemChildClickListener = HouseItemClickListener(this)

        val mCommunityAdapter: CommunityAdapter = CommunityAdapter(R.layout.item_search_communitys)
        val communityAdapterItemDecoration = DividerItemDecoration(this, true)

        searchBinding.rvCommunity.addItemDecoration(
            communityAdapterItemDecoration
        )
        searchBinding.rvCommunity.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchBinding.rvCommunity.adapter = mCommunityAdapter
        mCommunityAdapter.setEmptyView(R.layout.empty_view_community)
        mCommunityAdapter.addChildClickViewIds(R.id.ll)
        mCommunityAdapter.onItemChildClickListener = MunicipalityLabelListener(this)

        val mLocationsAdapter = CityAdapter(R.layout.item_search_locations)
        val locationsAdapterItemDecoration =
            DividerItemDecoration(this, true)
        searchBinding.rvOpenInMap.addItemDecoration(
            locationsAdapterItemDecoration
        )
        searchBinding.rvOpenInMap.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchBinding.rvOpenInMap.adapter = mLocationsAdapter
        mLocationsAdapter.setEmptyView(R.layout.empty_view_locations)
        mLocationsAdapter.addChildClickViewIds(R.id.ll)
        // The locations list gets the constant SALE, not the isSale value read from the intent.
        mLocationsAdapter.onItemChildClickListener = SearchItemClickListener(this, SALE)

        val mPreconAdapter: PreconListAdapter = PreconListAdapter(R.layout.item_search_precon)
        mPreconAdapter.addChildClickViewIds(R.id.ll)
        val preconAdapterItemDecoration = DividerItemDecoration(this)
        searchBinding.rvPreconstruction.addItemDecoration(
            preconAdapterItemDecoration
        )
        searchBinding.rvPreconstruction.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchBinding.rvPreconstruction.adapter = mPreconAdapter
        // Unlike the other three lists, this adapter sets no empty view, so no placeholder appears
        // when it has no items.
        mPreconAdapter.onItemChildClickListener = PreconItemClickListener(activity = this)


        // Lifecycle-aware observer that receives all four result adapters; it gets updates only
        // while the activity is at least started.
        searchViewModel.searchAddress.observe(
            this,
            InitViewsSearchAddressCallback(this, mHouseAdapter, mCommunityAdapter, mLocationsAdapter, mPreconAdapter)
        )


        DisclaimerUtils.bindDisclaimer(this, searchBinding.tvDisclaimer)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check avoids unregistering a subscriber that onStart never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivery already happens on the main thread, so runOnUiThread runs each
     * SearchAddressRunnable at once; event types other than these three are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.PASSWORD_CHANGE -> runOnUiThread(SearchAddressRunnable(activity = this))
            MessageType.RELOAD_PAGE_TOS_UPDATED -> runOnUiThread(SearchAddressRunnable(activity = this))
            MessageType.RELOAD_WEB_VIEW -> runOnUiThread(SearchAddressRunnable(activity = this))
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a page view on every resume, including when returning from another screen.
        AnalyticsTracker.logPageView("search")
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * Bound to the main looper; handleMessage is empty, so sent messages are dropped and only
     * Runnables posted with postDelayed run.
     */
    class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
        }
    }
}
