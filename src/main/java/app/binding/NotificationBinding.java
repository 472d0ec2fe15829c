/*
 * Holds references to the notification settings views, all passed in through the public
 * constructor. No lookup, inflating or checking happens here, so each field is exactly the
 * argument given, null included.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;

/** Binding of the notification settings screen (activity_notification); NotificationActivity looks its views up itself. */
public final class NotificationBinding {
   public final LinearLayout root;
   /**
    * The checkboxes come in pairs, each setting with a matching ...Disable box; cbWatchedListing
    * also has cbWatchedListingPush as a third box.
    */
   public final AppCompatCheckBox cbRecommend;
   public final AppCompatCheckBox cbRecommendDisable;
   public final AppCompatCheckBox cbWatchedArea;
   public final AppCompatCheckBox cbWatchedAreaDisable;
   public final AppCompatCheckBox cbWatchedCommunity;
   public final AppCompatCheckBox cbWatchedCommunityDisable;
   public final AppCompatCheckBox cbWatchedListing;
   public final AppCompatCheckBox cbWatchedListingDisable;
   public final AppCompatCheckBox cbWatchedListingPush;
   public final ImageView ivClose;
   public final TextView tvEmail;

   /**
    * Arguments are stored in the order they are declared, and several of them share the type
    * AppCompatCheckBox. Swapping two of them at a call site still compiles but puts the wrong
    * checkbox in a field.
    */
   public NotificationBinding(LinearLayout root, AppCompatCheckBox cbRecommend, AppCompatCheckBox cbRecommendDisable, AppCompatCheckBox cbWatchedArea, AppCompatCheckBox cbWatchedAreaDisable, AppCompatCheckBox cbWatchedCommunity, AppCompatCheckBox cbWatchedCommunityDisable, AppCompatCheckBox cbWatchedListing, AppCompatCheckBox cbWatchedListingDisable, AppCompatCheckBox cbWatchedListingPush, ImageView ivClose, TextView tvEmail) {
      this.root = root;
      this.cbRecommend = cbRecommend;
      this.cbRecommendDisable = cbRecommendDisable;
      this.cbWatchedArea = cbWatchedArea;
      this.cbWatchedAreaDisable = cbWatchedAreaDisable;
      this.cbWatchedCommunity = cbWatchedCommunity;
      this.cbWatchedCommunityDisable = cbWatchedCommunityDisable;
      this.cbWatchedListing = cbWatchedListing;
      this.cbWatchedListingDisable = cbWatchedListingDisable;
      this.cbWatchedListingPush = cbWatchedListingPush;
      this.ivClose = ivClose;
      this.tvEmail = tvEmail;
   }
}
