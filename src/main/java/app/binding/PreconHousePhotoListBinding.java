/*
 * The constructor only stores the six views it is handed; nothing here inflates, searches or
 * null-checks. Each field is therefore exactly what the caller passed, null included, and getRoot
 * returns rootView unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of activity_precon_house_photo_list.xml; PreconHousePhotoListActivity looks them up itself. */
public final class PreconHousePhotoListBinding {
   public final LinearLayout rootView;

   public final ImageView ivClose;

   public final ImageView ivShare;

   public final LinearLayout llBottomTool;

   public final RecyclerView rv;

   public final TextView tvRightBtn;

   public PreconHousePhotoListBinding(LinearLayout rootView, ImageView ivClose, ImageView ivShare,
                                      LinearLayout llBottomTool, RecyclerView rv, TextView tvRightBtn) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.ivShare = ivShare;
      this.llBottomTool = llBottomTool;
      this.rv = rv;
      this.tvRightBtn = tvRightBtn;
   }

   public LinearLayout getRoot() {
      return rootView;
   }
}
