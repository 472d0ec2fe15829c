/*
 * Holds a drag helper, a frame container and a subsampling scale image view handed in by the
 * caller. The constructor copies references and performs no view lookups.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garterel.android.views.FingerDragHelper;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ImageViewerBinding {
	public final FingerDragHelper dragHelper;
	public final FrameLayout container;
	public final SubsamplingScaleImageView imageView;
	public ImageViewerBinding(RelativeLayout root, FingerDragHelper dragHelper, FrameLayout container, SubsamplingScaleImageView imageView) {
		this.dragHelper = dragHelper;
		this.container = container;
		this.imageView = imageView;
	}
}
