/*
 * Shows own and shared watchlists in a pull-to-refresh list. initView wires the adapter, the
 * footer and the LiveData observers. reloadData is the one request path, reached from lazy and
 * refresh loads and from the watchlist-changed bus event. selectedItem is shared with
 * ShareWatchlistCallback, and the privacy-event observer acts only while it is set.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RefreshListBinding
import com.garterel.android.R
import com.garterel.android.base.BaseLazyFragment
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MultipleWatchItem
import com.garterel.android.ui.account.AccountMenuClickListener2
import com.garterel.android.ui.signup.SignUpCallbacks
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultipleWatchListFragment : BaseLazyFragment() {
    lateinit var watchedViewModel: WatchedViewModel
    lateinit var binding: RefreshListBinding
    /**
     * Set by ShareWatchlistCallback before its request and cleared once the resulting privacy
     * event is handled, so privacy events with no fresh selection are ignored.
     */
    var selectedItem: MultipleWatchItem? = null

    // View type 0: own watchlist, view type 1: shared watchlist
    val adapter: WatchlistAdapter = WatchlistAdapter(0).apply {
        addItemType(0, R.layout.item_multiple_watch_list)
        addItemType(1, R.layout.item_share_watch_list)
    }

    /**
     * Fragment-owned copy of the latest own-watchlist result, cleared and refilled on each update
     * and then handed to the adapter.
     */
    val items = ArrayList<MultipleWatchItem>()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // EventBus throws when a subscriber registers twice, so the check keeps view recreation
        // from failing; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        watchedViewModel = ViewModelProvider(this)[WatchedViewModel::class.java]

        val view = inflater.inflate(R.layout.fragment_multiple_watch_listi, container, false)
        // missingId always holds the id being looked up, so the exception names the first view the
        // layout lacks. The header is checked but not kept in the binding.
        var missingId = R.id.refreshLayout
        val refreshLayout = view.findViewById<SmartRefreshLayout?>(missingId)
        if (refreshLayout != null) {
            missingId = R.id.rv
            val recyclerView = view.findViewById<RecyclerView?>(missingId)
            if (recyclerView != null) {
                missingId = R.id.sr_header
                val sr_header = view.findViewById<ClassicsHeader?>(missingId)
                if (sr_header != null) {

                    this.binding = RefreshListBinding(view as LinearLayout, refreshLayout, recyclerView)
                    return view
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }

    override fun initView(view: View?) {
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getActivity(), 1, false))
        binding.recyclerView.setAdapter(adapter)

        // Inflated without a parent. It becomes an adapter footer only when it contains the
        // new-watchlist button; otherwise initView throws after the lookup.
        val headView: View = getLayoutInflater().inflate(R.layout.footer_multiple_watch_list, null, false)

        val newWatchlistView = headView.findViewById<TextView?>(R.id.tv_new_watchlist)
        if (newWatchlistView != null) {
            val linearLayout = headView as LinearLayout
            adapter.addFooterView(linearLayout, 1)
            newWatchlistView.setOnClickListener(AccountMenuClickListener2(this, 4))

            binding.refreshLayout.setOnRefreshListener(SignUpCallbacks(this))

            // Observers use the view lifecycle owner, so they stop with the view and are
            // registered afresh each time initView runs for a new view.
            watchedViewModel.watchlistShareResult.observe(getViewLifecycleOwner()) { WatchlistDeleteResultToaster(it) }
            watchedViewModel.watchlistEditResult.observe(getViewLifecycleOwner()) { WatchlistUnsubscribeResultToaster(it) }
            watchedViewModel.multipleWatchList.observe(getViewLifecycleOwner()) { watchlist ->
                binding.refreshLayout.finishRefresh()

                // A null result is ignored after the refresh indicator has already been stopped,
                // so the current list stays on screen.
                if (watchlist != null) {
                    items.clear()
                    items.addAll(watchlist)
                    OwnWatchlistsHandler(this).invoke(watchlist)

                    adapter.setList(items)
                }
            }
            watchedViewModel.multipleWatchLists.observe(getViewLifecycleOwner()) {
                SharedWatchlistsHandler(this).invoke(it)
            }
            // Like the own-list observer, this one stops the refresh indicator before passing the
            // result on.
            watchedViewModel.multipleWatchListLoaded.observe(getViewLifecycleOwner()) {
                binding.refreshLayout.finishRefresh()
                SharedWatchlistsReloader(this).invoke(it)
            }
            watchedViewModel.watchlistPrivacyEvent.observe(getViewLifecycleOwner()) {
                if (selectedItem != null) {
                    WatchlistShareChooserLauncher(this).invoke(it)
                    adapter.notifyDataSetChanged()

                    selectedItem = null
                }
            }

            return
        }
        throw NullPointerException("Missing required view with ID: " + headView.getResources().getResourceName(R.id.tv_new_watchlist))
    }

    fun reloadData() {
        // Single request path for lazyLoad, refreshLoad and the bus event; results arrive only
        // through the observers set in initView.
        watchedViewModel.getMultipleWatchList("")
    }

    override fun lazyLoad() {
        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registration in createView so a destroyed view no longer receives bus
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
    }

    override fun refreshLoad() {
        reloadData()
    }

    /**
     * MAIN delivery runs reloadData on the main thread whatever thread posted the event; every
     * other message type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val type: MessageType = event.type
        when (type) {
            MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED ->
                reloadData()
            else -> {}
        }
    }
}
