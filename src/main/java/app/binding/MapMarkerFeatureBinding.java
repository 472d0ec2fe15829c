/*
 * Inflates the feature map-marker layout and keeps its root and number label. Three views are
 * required. The label container and the marker tip are only checked for presence, and the first
 * missing one in lookup order is named in the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterel.android.R;

import androidx.viewbinding.ViewBindings;

public final class MapMarkerFeatureBinding {
   public final LinearLayout rootView;

   public final TextView number;

   public MapMarkerFeatureBinding(LinearLayout rootView, TextView number) {
      this.rootView = rootView;
      this.number = number;
   }

   /** The layout's root view. */
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Inflated with no parent. Example: if rl_label exists but tv_marker_feature_tip does not, id
    * is R.id.tv_marker_feature_tip at the break. tv_number is then never searched, and the message
    * names the tip view.
    */
   public static MapMarkerFeatureBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.map_marker_feature, null, false);
      int id;
      do {
         id = R.id.rl_label;
         LinearLayout labelContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
         if (labelContainer == null) break;
         id = R.id.tv_marker_feature_tip;
         TextView markerTip = (TextView) ViewBindings.findChildViewById(root, id);
         if (markerTip == null) break;
         id = R.id.tv_number;
         TextView number = (TextView) ViewBindings.findChildViewById(root, id);
         if (number == null) break;
         return new MapMarkerFeatureBinding((LinearLayout) root, number);
      } while (false);
      // id holds the first required view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
   }
}
