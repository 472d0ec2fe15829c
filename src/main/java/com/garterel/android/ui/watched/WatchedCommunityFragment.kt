/*
 * Shows the user's watched communities in a pull-to-refresh list with an add footer, driven by
 * WatchedViewModel. The list loads the first time the fragment becomes visible, on refresh, after
 * an unwatch, and on resume once a WATCHED_COMMUNITIES_CHANGED event has arrived. List answers and
 * unwatch results reach the fragment through LiveData observers bound to the view lifecycle.
 * createView must run before initView, because it sets up the binding and the view model that
 * initView uses. EventBus registration starts in createView and ends in onDestroyView.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.base.BaseLazyFragment
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.network.launchRequest
import com.garterel.android.ui.account.AddEmailDialog
import com.garterel.android.ui.account.ContactClickListener
import com.garterel.android.ui.map.CallbackWrapper
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.binding.SimpleRefreshBinding
import org.greenrobot.eventbus.ThreadMode

class WatchedCommunityFragment : BaseLazyFragment() {
    private lateinit var binding: SimpleRefreshBinding
    /**
     * Stays true until the first visible load, so later visibility changes do not fetch again.
     */
    var pendingLoad = true
    lateinit var watchedViewModel: WatchedViewModel
    /**
     * Set by WATCHED_COMMUNITIES_CHANGED; the next list answer sets it back to false.
     */
    var shouldRefresh = false

    var communityDialog: AddEmailDialog? = null

    /**
     * Works on the fragment passed in, not on this instance. It returns early without a context;
     * otherwise it stops the view model's prompt, creates the email dialog only once and reuses it
     * afterwards, and shows it only when it is not already on screen.
     */
    fun showCommunityDialog(fragment: WatchedCommunityFragment) {
        val context = fragment.context ?: return
        fragment.watchedViewModel.stopPrompt()
        if (fragment.communityDialog == null) {
            fragment.communityDialog = AddEmailDialog(
                "watched_communities",
                fragment,
                fragment.viewLifecycleOwner,
                context,
                ContactChangeListener(fragment, context)
            )
        }
        val dialog = fragment.communityDialog ?: return
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    val adapter = CommunityAdapter(R.layout.item_watched_community)

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The check avoids a second registration, which EventBus rejects, when the view is created
        // again while this fragment is still registered.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }

        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_watched_community, container, false)

        val refreshLayout_ = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val rv_ = view.findViewById<RecyclerView>(R.id.rv)
        val header_ = view.findViewById<ClassicsHeader>(R.id.sr_header)

        // Fails fast, naming the first missing id in the order refresh layout, list, header. The
        // header is checked but not kept in the binding.
        if (refreshLayout_ == null || rv_ == null || header_ == null) {
            val missingId_ =
                if (refreshLayout_ == null) R.id.refreshLayout else if (rv_ == null) R.id.rv else R.id.sr_header
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId_)))
        }

        // The cast requires the root of the layout to be a LinearLayout.
        binding = SimpleRefreshBinding(view as LinearLayout, refreshLayout_, rv_)
        return view
    }

    fun loadWatchCommunities() {
        watchedViewModel.getWatchCommunityList()
    }

    override fun initView(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.refreshLayout.setOnRefreshListener(CallbackWrapper(this))

        binding.recyclerView.adapter = adapter

        val footerView = layoutInflater.inflate(R.layout.footer_watched_community, null, false)
        val addBtn_ = footerView.findViewById<TextView>(R.id.tv_add_watch_community)
        // The add button is required; without it the fragment fails with the missing id's resource
        // name.
        if (addBtn_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus(footerView.resources.getResourceName(R.id.tv_add_watch_community)))
        }

        adapter.addFooterView(footerView as LinearLayout)

        addBtn_.setOnClickListener(ContactClickListener(this, 1))

        // Null values are ignored. The list answer fills the rows; an unwatch reloads the list,
        // shows WatchDialog with false, then posts the change event.
        watchedViewModel.watchCommunity.observe(viewLifecycleOwner, LiveDataObserver({
            if (it == null) return@LiveDataObserver
            WatchedCommunityListHandler(this).invoke(it)
        }))

        watchedViewModel.unwatchResult.observe(viewLifecycleOwner, LiveDataObserver({
            if (it == null) return@LiveDataObserver
            loadWatchCommunities()
            val successDialog = WatchDialog(requireActivity(), 0, false)
            successDialog.show()
            // This fragment is registered as well, so it receives its own event and sets
            // shouldRefresh, along with any other subscribers.
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_COMMUNITIES_CHANGED))
        }))
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.WATCHED_COMMUNITIES_CHANGED -> {
                shouldRefresh = true
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh) {
            loadWatchCommunities()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        // Loads only on the first visible transition; after that the list depends on refresh,
        // resume or an unwatch.
        if (visible && pendingLoad) {
            pendingLoad = false
            loadWatchCommunities()
        }
    }

    override fun refreshLoad() {
        loadWatchCommunities()
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer; the function takes a nullable value so
     * callers can skip nulls.
     */
    class LiveDataObserver<T>(private val function: (T?) -> Unit) : Observer<T> {
        override fun onChanged(t: T) {
            function(t)
        }
    }
}
