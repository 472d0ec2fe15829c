/*
 * Holds an icon, a list and two labels passed in by the caller. The constructor takes title before
 * subtitle, opposite to the field declaration order, so arguments map by position.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconListBinding {
   public final ImageView icon;
   public final RecyclerView recyclerView;
   public final TextView subtitleText;
   public final TextView titleText;

   public IconListBinding(LinearLayout root, ImageView icon, RecyclerView recyclerView, TextView title, TextView subtitle) {
      this.icon = icon;
      this.recyclerView = recyclerView;
      this.titleText = title;
      this.subtitleText = subtitle;
   }
}
