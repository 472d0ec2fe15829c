/*
 * Inflates the selected-state normal map marker with no parent and wraps its RelativeLayout root
 * and tv_number label. It works like the unselected marker binding but uses a different layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterel.android.R;

import androidx.viewbinding.ViewBindings;

public final class MapMarkerNormalSelectedBinding {
   public final RelativeLayout rootView;

   public final TextView number;

   public MapMarkerNormalSelectedBinding(RelativeLayout rootView,
                                          TextView number) {
      this.rootView = rootView;
      this.number = number;
   }

   /** The layout's root view. */
   public RelativeLayout getRoot() {
      return rootView;
   }

   public static MapMarkerNormalSelectedBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.map_marker_normal_selected, null, false);
      // tv_number is the only required child, and if it is absent the exception names it. The root
      // must be a RelativeLayout for the cast to succeed.
      int id = R.id.tv_number;
      TextView number = (TextView) ViewBindings.findChildViewById(root, id);
      if (number == null)
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      return new MapMarkerNormalSelectedBinding((RelativeLayout) root, number);
   }
}
