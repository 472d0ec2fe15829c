/*
 * Inflates the normal map-marker layout with no parent and keeps its RelativeLayout root and its
 * required tv_number label.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterel.android.R;

import androidx.viewbinding.ViewBindings;

public final class MapMarkerNormalBinding {
   public final RelativeLayout rootView;

   public final TextView number;

   public MapMarkerNormalBinding(RelativeLayout rootView, TextView number) {
      this.rootView = rootView;
      this.number = number;
   }

   /** The layout's root view. */
   public RelativeLayout getRoot() {
      return rootView;
   }

   public static MapMarkerNormalBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.map_marker_normal, null, false);
      // There is one required view, so a single check is enough. A missing tv_number throws
      // NullPointerException with its resource name, and a root that is not a RelativeLayout fails
      // the cast.
      int id = R.id.tv_number;
      TextView number = (TextView) ViewBindings.findChildViewById(root, id);
      if (number == null)
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      return new MapMarkerNormalBinding((RelativeLayout) root, number);
   }
}
