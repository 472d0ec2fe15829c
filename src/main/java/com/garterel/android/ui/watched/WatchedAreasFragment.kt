/*
 * Shows the user's watched areas in a pull-to-refresh list with an add-area footer, backed by
 * WatchedViewModel. Data loads the first time the fragment becomes visible, on refresh, and on
 * resume after an event-bus message says the areas changed. Results come back through four
 * LiveData fields, and each field hands its values to its own handler class. initView reads
 * binding, which only createView assigns. showAreaMenu creates one AddEmailDialog per fragment and
 * reuses it.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.garterel.android.views.LoadingDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.base.BaseLazyFragment
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.account.ActivityListenerAdapter
import com.garterel.android.ui.account.AddEmailDialog
import com.garterel.android.ui.map.MapViewClickListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.binding.RefreshRecyclerBinding
import org.greenrobot.eventbus.ThreadMode

class WatchedAreasFragment : BaseLazyFragment() {
    lateinit var watchedViewModel: WatchedViewModel
    lateinit var binding: RefreshRecyclerBinding
    /**
     * This is set by a WATCHED_AREAS_CHANGED event, and onResume reloads the list whenever it is
     * true.
     */
    var watchedAreasChanged = false
    val adapter = WatchedAreaAdapter(R.layout.item_watched_area)

    /**
     * It is created on the first showAreaMenu call and then reused, so repeated calls never build
     * a second dialog.
     */
    var areaDialog: AddEmailDialog? = null

    /** Shown while an area is fetched for editing, closed when the request ends. */
    val loadingView by lazy { LoadingDialog(requireActivity()) }

    companion object {
        @JvmStatic
        fun showAreaMenu(fragment: WatchedAreasFragment) {
            val context = fragment.context ?: return
            fragment.watchedViewModel.stopPrompt()
            if (fragment.areaDialog == null) {
                fragment.areaDialog = AddEmailDialog(
                    "watched_areas",
                    fragment,
                    fragment.viewLifecycleOwner,
                    context,
                    ContactChangeCallback(fragment, context)
                )
            }
            fragment.areaDialog?.let {
                // This check means a second tap while the dialog is open does not show it again.
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The guard matters because createView can run again for the same instance, and EventBus
        // throws if the same subscriber registers twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_watched_area, container, false)
        // Id of the child view checked last, reported if it is missing
        var missingId = R.id.refreshLayout
        val refreshLayout: SmartRefreshLayout? = ViewBindings.findChildViewById(view, missingId)
        if (refreshLayout != null) {
            missingId = R.id.rv
            val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, missingId)
            if (recyclerView != null) {
                missingId = R.id.sr_header
                // The header is only checked to exist; the binding holds the root, the refresh
                // layout and the list.
                if (ViewBindings.findChildViewById<ClassicsHeader>(view, missingId) != null) {
                    val root = view as LinearLayout
                    binding = RefreshRecyclerBinding(root, refreshLayout, recyclerView)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    var savedIndex: Int? = null


    fun loadWatchedAreas() {
        watchedViewModel.getWatchPolygonList()
    }

    /**
     * With this flag, onVisibilityChanged loads only the first time the fragment becomes visible.
     */
    var firstLoad = true

    override fun initView(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(ActivityListenerAdapter(this))

        val footerView = layoutInflater.inflate(R.layout.footer_watched_area, null, false)
        val tvAddWatchedArea: TextView? = ViewBindings.findChildViewById(footerView, R.id.tv_add_watched_area)
        if (tvAddWatchedArea == null) {
            throw NullPointerException(
                "Missing required view with ID: " + footerView.resources.getResourceName(R.id.tv_add_watched_area)
            )
        }
        val footerRoot = footerView as LinearLayout
        adapter.addFooterView(footerRoot)
        tvAddWatchedArea.setOnClickListener(MapViewClickListener(this, 3))

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again if initView runs for a new view.
        watchedViewModel.operationSucceeded.observe(viewLifecycleOwner, LiveDataObserver(WatchedAreasLoadingDismisser(this)))
        watchedViewModel.watchedArea.observe(viewLifecycleOwner, LiveDataObserver(WatchedAreaListHandler(this)))
        watchedViewModel.watchedAreaSaveResult.observe(viewLifecycleOwner, LiveDataObserver(WatchedAreasResultHandler(this)))
        watchedViewModel.watchPolygon.observe(viewLifecycleOwner, LiveDataObserver(WatchPolygonEditOpener(this)))
    }

    /**
     * Loading is started from onVisibilityChanged instead.
     */
    override fun lazyLoad() {
    }

    /**
     * Events arrive on the main thread, which is the same thread onResume reads the flag on.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.WATCHED_AREAS_CHANGED -> {
                watchedAreasChanged = true
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        if (watchedAreasChanged) {
            loadWatchedAreas()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because loadingView is lazy, reading it here creates the dialog if it was never used.
        if (loadingView.isShowing) loadingView.dismiss()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        if (isVisible) {
            if (firstLoad) {
                firstLoad = false
                loadWatchedAreas()
            }
        }
    }

    override fun refreshLoad() {
        loadWatchedAreas()
    }

    /**
     * Wraps a plain function as a LiveData Observer and passes each value to it unchanged.
     */
    private class LiveDataObserver<T>(private val function: Function1<T, Unit>) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }
}
