/*
 * Shows a pre-construction project's photos as a vertical list under a header, for the project id
 * passed in the launching intent. initData asks HomeViewModel to load the photos and observes
 * photosLiveData. The observer wires the share, action and virtual-tour controls, and on the first
 * delivery it fills the adapter and starts thumbnail preloading. The observer writes to
 * headerBinding, which only initView assigns, so initView must have run before the first value
 * arrives. onDestroy tears down the web view that ContactUsWithAgentDialog shares.
 */
package com.garterel.android.ui.map.housephoto

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.click.ClickDispatcher
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.HousePhotosInfo
import com.garterel.android.model.OrderPhotoModel
import com.garterel.android.ui.home.HomeViewModel
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.watched.WatchedViewModel
import com.garterel.android.utils.AnalyticsTracker
import app.binding.HousePhotoHeaderBinding
import app.binding.PreconHousePhotoListBinding
import toast.Toaster
import toast.ToastMessage
import unnamed.applyStatusBar

class PreconHousePhotoListActivity : BaseActivity(), LoginFragment.LoginCallback {

    private lateinit var binding: PreconHousePhotoListBinding
    private lateinit var headerBinding: HousePhotoHeaderBinding
    val photoHolder: HousePhotoThumbAdapter = HousePhotoThumbAdapter()
    var projectId: String? = null
    private lateinit var homeViewModel: HomeViewModel
    val photoModels = ArrayList<OrderPhotoModel>()

    /**
     * Each failed lookup leaves the run block early, and id still holds the last ID tried, so the
     * exception names the first missing view. tv_title must exist, but it is not kept in the
     * binding.
     */
    override fun getLayout(): Any {
        val view = layoutInflater.inflate(R.layout.activity_precon_house_photo_list, null, false)
        // Bind the views by hand; a missing one fails with its resource name
        var id = R.id.iv_close
        run {
            val ivClose = view.findViewById<ImageView>(id) ?: return@run
            id = R.id.iv_share
            val ivShare = view.findViewById<ImageView>(id) ?: return@run
            id = R.id.ll_bottom_tool
            val llBottomTool = view.findViewById<LinearLayout>(id) ?: return@run
            id = R.id.rv
            val rv = view.findViewById<RecyclerView>(id) ?: return@run
            id = R.id.tv_right_btn
            val tvRightBtn = view.findViewById<TextView>(id) ?: return@run
            id = R.id.tv_title
            view.findViewById<TextView>(id) ?: return@run
            binding = PreconHousePhotoListBinding(view as LinearLayout, ivClose, ivShare, llBottomTool, rv, tvRightBtn)
            val recyclerView = binding.rv
            // The cast assumes the RecyclerView's default animator. Zero durations and no change
            // animations make adapter updates show at once.
            val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.addDuration = 0L
            itemAnimator.removeDuration = 0L
            itemAnimator.moveDuration = 0L
            itemAnimator.changeDuration = 0L
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Preloads the thumbnail at index into Glide without showing it, and gives
     * PreconPhotoLoadListener the index and the whole list. index must lie in 0..datas.size; with
     * 3 models, index 3 returns at once.
     */
    fun loadPhoto(index: Int, datas: List<OrderPhotoModel>) {
        if (isFinishing) return
        if (index == datas.size) return
        val model = datas[index]
        Glide.with(this)
            .load(model.photoUrlThumb)
            .listener(PreconPhotoLoadListener(this, index, datas))
            .preload()
    }

    override fun initData() {
        projectId = intent.getStringExtra("id_project")

        // When the extra is missing, a toast is shown and finish is requested, but the method
        // carries on. The observer is still registered, and only the load at the end is skipped.
        projectId ?: kotlin.run {
            if ("id_project is null!" != "") {
                val toastMessage = ToastMessage()
                toastMessage.text = "id_project is null!"
                Toaster.show(toastMessage)
            }
            finish()
        }

        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        val watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        homeViewModel.photosLiveData.observe(
            this,
            PreconHousePhotoListFunctionObserver { info: HousePhotosInfo ->
                val activity = this@PreconHousePhotoListActivity
                // The share text is title_share, a space, then url_share_android; meta being null
                // leaves the share button without a listener.
                info.meta?.apply {
                    val share = StringBuilder()
                        .append(title_share)
                        .append(" ")
                        .append(url_share_android)
                        .toString()
                    binding.ivShare.setOnClickListener(PreconPhotoShareListener(activity, share))
                }

                // Only an explicit true gives "schedule viewing"; false or a null list_status
                // gives "contact agent".
                if (info.list_status?.isForSellType == true) {
                    binding.tvRightBtn.text = getString(R.string.schedule_viewing)
                } else {
                    binding.tvRightBtn.text = getString(R.string.contact_agent)
                }

                // An empty or null virtual_tour hides the label, so no stale listener remains
                // visible.
                if (!TextUtils.isEmpty(info.picture.virtual_tour)) {
                    headerBinding.virtualTourLabel.setOnClickListener(PreconVirtualTourListener(activity, info))
                    headerBinding.virtualTourLabel.visibility = View.VISIBLE
                } else {
                    headerBinding.virtualTourLabel.visibility = View.GONE
                }

                binding.tvRightBtn.setOnClickListener(HousePhotoActionListener(ZERO_INDEX, info, activity))

                // Preload trustpilot widget
                if (info.show_trustpilot == true) {
                    // Warms the shared web view in advance; onDestroy later destroys it.
                    ContactUsWithAgentDialog.preloadTrustPilotWebView()
                }

                // The list is built only while the adapter is empty, so later emissions update the
                // controls without resetting or duplicating the photos.
                if (photoHolder.data.isEmpty()) {
                    val photoHolder = photoHolder
                    val photoModels = photoModels
                    photoModels.clear()

                    val photoList = info.picture.photo_list
                    val photoListThumb = info.picture.photo_list
                    // Pairs entries only up to the shorter list's length; sizes 4 and 4 give 4
                    // models.
                    val minLength = minOf(photoList.size, photoListThumb.size)
                    for (i in 0 until minLength) {
                        val model = OrderPhotoModel(photoList[i], photoListThumb[i])
                        photoModels.add(model)
                    }

                    photoHolder.data.clear()
                    photoHolder.addData(photoModels)
                    // Preloading always starts from the first photo.
                    activity.loadPhoto(ZERO_INDEX, photoModels)
                }
                // The bottom toolbar stays hidden until the first photo data arrives.
                binding.llBottomTool.visibility = View.VISIBLE
            }
        )
        projectId?.let { homeViewModel.loadPreconPhotos(it) }
    }

    override fun initView() {
        ImmersionBar.with(this, false).navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .applyStatusBar(R.color.app_main_color, false)

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = photoHolder
        binding.ivClose.setOnClickListener(ClickDispatcher(this, 4))

        photoHolder.apply {
            // Only taps on the R.id.rl child view of a row reach PreconPhotoItemClickListener.
            addChildClickViewIds(R.id.rl)
            onItemChildClickListener = PreconPhotoItemClickListener(this@PreconHousePhotoListActivity)

            // This is the only place headerBinding is assigned, and the data observer depends on
            // it.
            headerBinding = HousePhotoHeaderBinding.inflate(layoutInflater)
            this.addHeaderView(headerBinding.root)
        }
    }

    companion object {
        private const val ZERO_INDEX = 0
    }

    /**
     * A login completed from this screen triggers nothing here.
     */
    override fun onLoginSuccess() {
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to the screen counts as another page view.
        AnalyticsTracker.EventLogger.logPageView("precon_photos")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static reference is cleared after destroying, so no later screen gets a destroyed
        // view. A failure is printed, and the reference is then left as it was.
        ContactUsWithAgentDialog.sharedWebView?.let { webView ->
            try {
                webView.destroy()
                ContactUsWithAgentDialog.sharedWebView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
