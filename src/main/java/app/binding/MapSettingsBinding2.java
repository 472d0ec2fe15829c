/*
 * Binds the dialog_precon_map_settings layout, which uses the first five ids that
 * MapSettingsBinding also looks up but has no nearby-sold switch or sold-listings tip. bind checks
 * each id in order and throws on the first one missing. The private constructor casts the views by
 * index and then copies four of them into alias fields. inflate creates the tree and then binds
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Views of dialog_precon_map_settings.xml that the code looks up; the second names of a view are fields too. */
public final class MapSettingsBinding2 {
   public final LinearLayout rootView;

   public final ImageView ivCloseDialog;
   public final FrameLayout flStreet;
   public final TextView tvStreet;
   public final FrameLayout flSatellite;
   public final TextView tvSatellite;

   public final FrameLayout layoutStreet;
   public final FrameLayout layoutSatellite;
   /**
    * c and f are the same objects as flStreet and tvStreet; b and e are the same objects as
    * flSatellite and tvSatellite.
    */
   public final FrameLayout c;
   public final FrameLayout b;
   public final TextView f;
   public final TextView e;

   /**
    * views must follow the order of the ids in bind, since each cast uses its index alone.
    */
   private MapSettingsBinding2(LinearLayout rootView, View[] views) {
      this.rootView = rootView;
      this.ivCloseDialog = (ImageView) views[0];
      this.flStreet = (FrameLayout) views[1];
      this.tvStreet = (TextView) views[2];
      this.flSatellite = (FrameLayout) views[3];
      this.tvSatellite = (TextView) views[4];
      // These copy fields that were just cast, so they cannot move above those assignments.
      this.layoutStreet = flStreet;
      this.layoutSatellite = flSatellite;
      this.c = flStreet;
      this.b = flSatellite;
      this.f = tvStreet;
      this.e = tvSatellite;
   }

   public LinearLayout getRoot() {
      return rootView;
   }

   public static MapSettingsBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // A null parent is only a problem when attachToParent is true, because addView is then
      // called on it.
      View root = inflater.inflate(R.layout.dialog_precon_map_settings, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static MapSettingsBinding2 bind(View root) {
      // Five ids; views[k] becomes the view for ids[k].
      int[] ids = {R.id.iv_close_dialog, R.id.fl_street, R.id.tv_street, R.id.fl_satellite, R.id.tv_satellite};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      return new MapSettingsBinding2((LinearLayout) root, views);
   }
}
