/*
 * Inflates the school map-marker layout with no parent and keeps its root and number label.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterel.android.R;

import androidx.viewbinding.ViewBindings;

public final class MapMarkerSchoolBinding {
   public final LinearLayout rootView;

   public final TextView number;

   public MapMarkerSchoolBinding(LinearLayout rootView, TextView number) {
      this.rootView = rootView;
      this.number = number;
   }

   /** The layout's root view. */
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * rl_label is checked first and only for presence. If it is missing, id stays at R.id.rl_label,
    * tv_number is never searched, and the exception names rl_label. Both views must exist, and the
    * root must be a LinearLayout, for a binding to be returned.
    */
   public static MapMarkerSchoolBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.map_marker_school, null, false);
      int id;
      do {
         id = R.id.rl_label;
         LinearLayout RlLabel = (LinearLayout) ViewBindings.findChildViewById(root, id);
         if (RlLabel == null) break;
         id = R.id.tv_number;
         TextView number = (TextView) ViewBindings.findChildViewById(root, id);
         if (number == null) break;
         return new MapMarkerSchoolBinding((LinearLayout) root, number);
      } while (false);
      // id holds the first required view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
   }
}
