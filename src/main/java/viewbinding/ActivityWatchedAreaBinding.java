// Hand-written view binding for R.layout.activity_watched_area (the generated class is missing from the first commit): the views the code reads, looked up once.
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;
import org.maplibre.android.maps.MapView;

/**
 * Holds the watched-area screen's close button, map, two zoom buttons and bottom bar with cancel
 * and done. There is no inflate here, so callers inflate the layout themselves and pass its root
 * to bind.
 */
public final class ActivityWatchedAreaBinding {
   public final LinearLayout root;
   public final ImageView ivClose;
   public final MapView mapView;
   public final ImageView ivToolZoomPlus;
   public final ImageView ivToolZoomMin;
   public final LinearLayout llBottom;
   public final TextView tvCancel;
   public final TextView tvDone;

   /**
    * Public, so fields are certain to be non-null only for instances that bind returned.
    */
   public ActivityWatchedAreaBinding(LinearLayout root, ImageView ivClose, MapView mapView, ImageView ivToolZoomPlus, ImageView ivToolZoomMin, LinearLayout llBottom, TextView tvCancel, TextView tvDone) {
      this.root = root;
      this.ivClose = ivClose;
      this.mapView = mapView;
      this.ivToolZoomPlus = ivToolZoomPlus;
      this.ivToolZoomMin = ivToolZoomMin;
      this.llBottom = llBottom;
      this.tvCancel = tvCancel;
      this.tvDone = tvDone;
   }

   /**
    * Checks run in the order listed, so the first absent view names the exception: with both
    * mapView and tv_done missing, the message names mapView.
    */
   public static ActivityWatchedAreaBinding bind(View rootView) {
      int id;
      // The do/while(false) body runs once; each break jumps to the throw with id naming the missing view.
      do {
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) break;
         id = R.id.mapView;
         MapView mapView = ViewBindings.findChildViewById(rootView, id);
         if (mapView == null) break;
         id = R.id.iv_tool_zoom_plus;
         ImageView ivToolZoomPlus = ViewBindings.findChildViewById(rootView, id);
         if (ivToolZoomPlus == null) break;
         id = R.id.iv_tool_zoom_min;
         ImageView ivToolZoomMin = ViewBindings.findChildViewById(rootView, id);
         if (ivToolZoomMin == null) break;
         id = R.id.ll_bottom;
         LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
         if (llBottom == null) break;
         id = R.id.tv_cancel;
         TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
         if (tvCancel == null) break;
         id = R.id.tv_done;
         TextView tvDone = ViewBindings.findChildViewById(rootView, id);
         if (tvDone == null) break;
         // The layout's root must be a LinearLayout; any other type fails this cast with a
         // ClassCastException instead of the missing-view message.
         return new ActivityWatchedAreaBinding((LinearLayout) rootView, ivClose, mapView, ivToolZoomPlus, ivToolZoomMin, llBottom, tvCancel, tvDone);
      } while (false);
      // id still holds the lookup that broke out, and getResourceName turns it into its full
      // resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
