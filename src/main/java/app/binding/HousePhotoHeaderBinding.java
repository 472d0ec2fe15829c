/*
 * Inflates the house photo list header with no parent and exposes its root and the required
 * tv_virtual_tour label.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterel.android.R;

import androidx.viewbinding.ViewBindings;

public final class HousePhotoHeaderBinding {
   public final LinearLayout rootView;

   public final TextView virtualTourLabel;

   public HousePhotoHeaderBinding(LinearLayout rootView,
                                   TextView virtualTourLabel) {
      this.rootView = rootView;
      this.virtualTourLabel = virtualTourLabel;
   }

   /** The layout's root view. */
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Only one view is required, so a single null check replaces the do/while chain. A missing
    * tv_virtual_tour throws NullPointerException naming it, and a root that is not a LinearLayout
    * fails the cast.
    */
   public static HousePhotoHeaderBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.header_house_photo_list, null, false);
      int id = R.id.tv_virtual_tour;
      TextView virtualTourLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (virtualTourLabel == null)
         throw new NullPointerException(("Missing required view with ID: ")
                 + root.getResources().getResourceName(id));
      return new HousePhotoHeaderBinding((LinearLayout) root, virtualTourLabel);
   }
}
