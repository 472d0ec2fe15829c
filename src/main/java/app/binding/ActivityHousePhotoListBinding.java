/*
 * Binds the house photo list screen by looking up a fixed array of ids in one loop and handing the
 * found views to a private constructor that casts them into typed fields. inflate feeds bind, and
 * bind either returns a complete binding or throws at the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Views of activity_house_photo_list.xml that the code looks up. */
public final class ActivityHousePhotoListBinding {
   public final LinearLayout rootView;

   public final ImageView ivClose;
   public final ImageView ivShare;
   public final RecyclerView rv;
   public final LinearLayout llBottomTool;
   public final LinearLayout rlLeft;
   public final TextView tvLeft;
   public final LinearLayout btnLeft;
   public final TextView tvRightBtn;

   /**
    * views must follow the order of ids in bind: index 2 is read as the RecyclerView, so
    * reordering one array without the other gives a ClassCastException here or, between two views
    * of the same type, a silently swapped field.
    */
   private ActivityHousePhotoListBinding(LinearLayout rootView, View[] views) {
      this.rootView = rootView;
      this.ivClose = (ImageView) views[0];
      this.ivShare = (ImageView) views[1];
      this.rv = (RecyclerView) views[2];
      this.llBottomTool = (LinearLayout) views[3];
      this.rlLeft = (LinearLayout) views[4];
      this.tvLeft = (TextView) views[5];
      this.btnLeft = (LinearLayout) views[6];
      this.tvRightBtn = (TextView) views[7];
   }

   public LinearLayout getRoot() {
      return rootView;
   }

   public static ActivityHousePhotoListBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityHousePhotoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_house_photo_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static ActivityHousePhotoListBinding bind(View root) {
      // Example: if rv is absent, iv_close and iv_share are found at i 0 and 1, then i 2 throws
      // naming rv, and the constructor never runs.
      int[] ids = {R.id.iv_close, R.id.iv_share, R.id.rv, R.id.ll_bottom_tool, R.id.rl_left, R.id.tv_left, R.id.btn_left, R.id.tv_right_btn};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      return new ActivityHousePhotoListBinding((LinearLayout) root, views);
   }
}
