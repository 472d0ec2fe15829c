// Hand-written view binding for R.layout.activity_watched_listing (the generated class is missing from the first commit): the views the code reads, looked up once.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the layout's root LinearLayout and sixteen child views. Once bind returns, none of them is
 * null.
 */
public final class WatchedListingBinding {
   public final LinearLayout root;
   public final ImageView ivClose;
   public final TextView tvWatchlistName;
   public final ImageView ivShare;
   public final TextView tvOwnerName;
   public final TextView tvUpdatedTime;
   public final TextView tvFollow;
   public final LinearLayout llListingType;
   /**
    * saleTab is looked up by R.id.tv_for_sale and soldTab by R.id.tv_sold, so these field names do
    * not match their ids.
    */
   public final TextView saleTab;
   public final TextView soldTab;
   public final TextView tvDelisted;
   public final LinearLayout llSortRow;
   public final TextView tvListingsCount;
   public final TextView tvSortButton;
   /**
    * Typed as a plain View, so a view of any class with this id satisfies the lookup.
    */
   public final View sortAnchor;
   public final SmartRefreshLayout refreshLayout;
   public final RecyclerView rv;

   /**
    * Stores the references without checking them. Only bind guarantees that they are non-null.
    */
   public WatchedListingBinding(LinearLayout root, ImageView ivClose, TextView tvWatchlistName, ImageView ivShare, TextView tvOwnerName, TextView tvUpdatedTime, TextView tvFollow, LinearLayout llListingType, TextView saleTab, TextView soldTab, TextView tvDelisted, LinearLayout llSortRow, TextView tvListingsCount, TextView tvSortButton, View sortAnchor, SmartRefreshLayout refreshLayout, RecyclerView rv) {
      this.root = root;
      this.ivClose = ivClose;
      this.tvWatchlistName = tvWatchlistName;
      this.ivShare = ivShare;
      this.tvOwnerName = tvOwnerName;
      this.tvUpdatedTime = tvUpdatedTime;
      this.tvFollow = tvFollow;
      this.llListingType = llListingType;
      this.saleTab = saleTab;
      this.soldTab = soldTab;
      this.tvDelisted = tvDelisted;
      this.llSortRow = llSortRow;
      this.tvListingsCount = tvListingsCount;
      this.tvSortButton = tvSortButton;
      this.sortAnchor = sortAnchor;
      this.refreshLayout = refreshLayout;
      this.rv = rv;
   }

   public static WatchedListingBinding inflate(LayoutInflater inflater) {
      // With no parent, the root's layout attributes have no container to build layout params from
      // until the caller adds the view somewhere.
      return inflate(inflater, null, false);
   }

   public static WatchedListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater is always told not to attach. Attaching through the inflater would make it
      // return the parent instead of the layout root. When attachToParent is true, parent must be
      // non-null or addView throws.
      View root = inflater.inflate(R.layout.activity_watched_listing, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Casts rootView to LinearLayout only after every child is found, so a root of another class
    * fails with ClassCastException rather than the NullPointerException below.
    */
   public static WatchedListingBinding bind(View rootView) {
      int id;
      // The do/while(false) body runs once; each break jumps to the throw with id naming the missing view.
      do {
         // The lookups run in field order and stop at the first miss, so only one absent id is
         // reported even when several are absent. The generic result is cast on assignment, so a
         // view of the wrong class with a matching id throws ClassCastException here instead of
         // breaking.
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) break;
         id = R.id.tv_watchlist_name;
         TextView tvWatchlistName = ViewBindings.findChildViewById(rootView, id);
         if (tvWatchlistName == null) break;
         id = R.id.iv_share;
         ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
         if (ivShare == null) break;
         id = R.id.tv_owner_name;
         TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
         if (tvOwnerName == null) break;
         id = R.id.tv_updated_time;
         TextView tvUpdatedTime = ViewBindings.findChildViewById(rootView, id);
         if (tvUpdatedTime == null) break;
         id = R.id.tv_follow;
         TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
         if (tvFollow == null) break;
         id = R.id.ll_listing_type;
         LinearLayout llListingType = ViewBindings.findChildViewById(rootView, id);
         if (llListingType == null) break;
         id = R.id.tv_for_sale;
         TextView saleTab = ViewBindings.findChildViewById(rootView, id);
         if (saleTab == null) break;
         id = R.id.tv_sold;
         TextView soldTab = ViewBindings.findChildViewById(rootView, id);
         if (soldTab == null) break;
         id = R.id.tv_de_listed;
         TextView tvDelisted = ViewBindings.findChildViewById(rootView, id);
         if (tvDelisted == null) break;
         id = R.id.ll_sort_row;
         LinearLayout llSortRow = ViewBindings.findChildViewById(rootView, id);
         if (llSortRow == null) break;
         id = R.id.tv_listings_count;
         TextView tvListingsCount = ViewBindings.findChildViewById(rootView, id);
         if (tvListingsCount == null) break;
         id = R.id.tv_sort_button;
         TextView tvSortButton = ViewBindings.findChildViewById(rootView, id);
         if (tvSortButton == null) break;
         id = R.id.sort_anchor;
         View sortAnchor = ViewBindings.findChildViewById(rootView, id);
         if (sortAnchor == null) break;
         id = R.id.refreshLayout;
         SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
         if (refreshLayout == null) break;
         id = R.id.rv;
         // If rv is absent, id still holds R.id.rv when the loop exits, and the message names it.
         RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
         if (rv == null) break;
         return new WatchedListingBinding((LinearLayout) rootView, ivClose, tvWatchlistName, ivShare, tvOwnerName, tvUpdatedTime, tvFollow, llListingType, saleTab, soldTab, tvDelisted, llSortRow, tvListingsCount, tvSortButton, sortAnchor, refreshLayout, rv);
      } while (false);
      // getResourceName returns the id as package:type/entry, so the message ends with the entry,
      // for example id/tv_sold.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
