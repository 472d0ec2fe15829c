/*
 * Binds the house photo detail layout through a table: bind looks up each id in turn, stores the
 * result at the same index in views, and hands the array to the constructor, which casts fixed
 * positions to the two field types. The order of ids and the constructor's indexes must stay in
 * step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBindings;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garterel.android.R;
import com.garterel.android.views.FingerDragHelper;

/** Views of activity_house_photo_detail.xml that the code looks up. */
public final class ActivityHousePhotoDetailBinding {
   public final RelativeLayout rootView;

   public final FingerDragHelper fingerDragHelper;
   public final SubsamplingScaleImageView photoView;

   /**
    * views[0] must be the fingerDragHelper view and views[1] the photo_view view; swapping the
    * order in ids fails here with ClassCastException.
    */
   private ActivityHousePhotoDetailBinding(RelativeLayout rootView, View[] views) {
      this.rootView = rootView;
      this.fingerDragHelper = (FingerDragHelper) views[0];
      this.photoView = (SubsamplingScaleImageView) views[1];
   }

   public RelativeLayout getRoot() {
      return rootView;
   }

   public static ActivityHousePhotoDetailBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityHousePhotoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_house_photo_detail, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static ActivityHousePhotoDetailBinding bind(View root) {
      // To add a view, append its id here and read the next index in the constructor; the array
      // length sets how many lookups run, two here.
      int[] ids = {R.id.fingerDragHelper, R.id.photo_view};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      return new ActivityHousePhotoDetailBinding((RelativeLayout) root, views);
   }
}
