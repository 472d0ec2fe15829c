/*
 * Shows one photo from the photo_url argument, with drag-to-dismiss and zoom. onCreateView binds
 * the views by hand, and onViewCreated attaches the drag listeners and starts a Glide preload.
 * onDestroyView detaches them and clears binding, so helper classes that reach views through
 * binding can find it null. DrawableLoadTarget turns the loaded drawable into a bitmap for the
 * zoom view, and PhotoImageEventListener hides the loading container. The drag listeners fade the
 * background and finish the activity. The EventBus subscription runs from onCreate to onDestroy,
 * which outlasts the view, and lets a zoom reset be requested.
 */
package com.garterel.android.ui.map.housephoto

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.binding.ImageViewerBinding
import com.garterel.android.R
import com.garterel.android.views.FingerDragHelper
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.bumptech.glide.Glide
import logging.Logger2
import org.greenrobot.eventbus.ThreadMode
import toast.ToastMessage
import toast.Toaster
import androidx.viewbinding.ViewBindings

class HousePhotoDetailFragment : Fragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    var binding: ImageViewerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription starts here rather than with the view, so events can arrive while
        // binding is null.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.activity_house_photo_detail, container, false)
        // missingId is updated before each lookup so that the exception below names the first view
        // that was not found.
        var missingId = R.id.fingerDragHelper
        val dragHelper = ViewBindings.findChildViewById(view, missingId) as FingerDragHelper?
        if (dragHelper != null) {
            missingId = R.id.loading_container
            val loadingContainer = ViewBindings.findChildViewById(view, missingId) as FrameLayout?
            if (loadingContainer != null) {
                missingId = R.id.photo_view
                val photoView = ViewBindings.findChildViewById(view, missingId) as SubsamplingScaleImageView?
                if (photoView != null) {
                    missingId = R.id.progress_bar
                    // The progress bar is only checked for presence; the binding does not keep a
                    // reference to it.
                    if ((ViewBindings.findChildViewById(view, missingId) as ProgressBar?) != null) {
                        val root = view as RelativeLayout
                        binding = ImageViewerBinding(root, dragHelper, loadingContainer, photoView)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val viewBinding = binding!!
        viewBinding.dragHelper.setOnExitListener(null)
        viewBinding.dragHelper.setOnAlphaChangeListener(null)
        viewBinding.imageView.setOnImageEventListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding!!
        viewBinding.dragHelper.setOnExitListener(FragmentExitListener(this))
        // Starts fully opaque; AlphaChangeListener lowers the alpha as the user drags.
        viewBinding.dragHelper.background.alpha = 255
        viewBinding.dragHelper.setOnAlphaChangeListener(AlphaChangeListener(this))
        // The loading container stays visible until the image is ready or the load fails.
        viewBinding.container.visibility = View.VISIBLE

        val photoUrl = arguments?.getString("photo_url")
        if (photoUrl != null) {
            val requestBuilder = Glide.with(this).load(photoUrl).listener(DrawableLoadTarget(this))
            // Preloaded: the listener takes the drawable, no view target is needed.
            requestBuilder.preload()
        } else {
            val message = "url is null!"
            if (message != "") {
                ToastMessage().apply { text = message }.also { Toaster.show(it) }
            }
            // Without a URL nothing will load, so the loading container is hidden at once.
            binding!!.container.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetScaleEvent(event: HousePhotoPlaceholder) {
        Logger2.debug("HousePhotoDetailFragment - Received ResetScaleEvent")
        // The bus subscription outlives the view, so an event after onDestroyView is ignored here.
        val viewBinding = binding ?: return
        val imageView = viewBinding.imageView

        // 重置缩放到 fitCentered 状态
        // Reset to the fit scale, clamped between 0 and maxScale, centred on the middle of the
        // source (before ready, (0, 0)); it takes effect on the next draw (SSIV's own reset).
        imageView.resetScaleAndCenter()
    }
}
