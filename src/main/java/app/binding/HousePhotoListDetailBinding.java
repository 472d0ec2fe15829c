/*
 * Binds four views of activity_house_photo_list_detail and its FrameLayout root. bind looks the
 * ids up in array order and the private constructor reads them by index, with photoContainer
 * holding the same ViewPager object as vp.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.garterel.android.R;

/** Views of activity_house_photo_list_detail.xml that the code looks up; the second names of a view are fields too. */
public final class HousePhotoListDetailBinding {
   public final FrameLayout rootView;

   public final ViewPager vp;
   public final ImageView ivClose;
   public final TextView tvPage;
   public final TextView tvPageLandscape;

   public final ViewPager photoContainer;

   /**
    * Index order must match ids in bind: views[0] is the vp ViewPager, so swapping two ids would
    * cast an ImageView to ViewPager and throw ClassCastException.
    */
   private HousePhotoListDetailBinding(FrameLayout rootView, View[] views) {
      this.rootView = rootView;
      this.vp = (ViewPager) views[0];
      this.ivClose = (ImageView) views[1];
      this.tvPage = (TextView) views[2];
      this.tvPageLandscape = (TextView) views[3];
      this.photoContainer = vp;
   }

   public FrameLayout getRoot() {
      return rootView;
   }

   public static HousePhotoListDetailBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static HousePhotoListDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_house_photo_list_detail, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static HousePhotoListDetailBinding bind(View root) {
      // Positions 0 to 3 here are the indices the constructor reads.
      int[] ids = {R.id.vp, R.id.iv_close, R.id.tv_page, R.id.tv_page_landscape};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      // The root cast happens only after all four lookups succeed; a root of another class throws
      // ClassCastException.
      return new HousePhotoListDetailBinding((FrameLayout) root, views);
   }
}
