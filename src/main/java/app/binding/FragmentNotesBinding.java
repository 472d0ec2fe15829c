/*
 * Inflates the notes fragment layout under an optional parent and exposes its refresh layout, list
 * and three listing-type labels. Seven child views are looked up in a fixed order inside a
 * single-pass do/while(false). The first null breaks out, and the throw after the loop names the
 * id last assigned. Two of the seven, ll_listing_type and sr_header, are only checked for
 * presence, but they must exist for inflate to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garterel.android.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentNotesBinding {
   public final LinearLayout rootView;

   public final SmartRefreshLayout refreshLayout;

   public final RecyclerView recyclerView;

   public final TextView deListedText;

   public final TextView forSaleText;

   public final TextView soldText;

   public FragmentNotesBinding(LinearLayout rootView,
                                SmartRefreshLayout refreshLayout,
                                RecyclerView recyclerView, TextView deListedText,
                                TextView forSaleText, TextView soldText) {
      this.rootView = rootView;
      this.refreshLayout = refreshLayout;
      this.recyclerView = recyclerView;
      this.deListedText = deListedText;
      this.forSaleText = forSaleText;
      this.soldText = soldText;
   }

   /** The layout's root view. */
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * attachTo is passed with attachToRoot false, so it only supplies layout params and the
    * returned root is not added to it. attachTo may be null.
    */
   public static FragmentNotesBinding inflate(LayoutInflater inflater, ViewGroup attachTo) {
      View root = inflater.inflate(R.layout.fragment_notes, attachTo, false);
      int id;
      do {
         // Example: if tv_de_listed is absent, the four lookups before it succeed and id is set to
         // R.id.tv_de_listed. The break then skips tv_for_sale and tv_sold, and the exception
         // names tv_de_listed.
         id = R.id.ll_listing_type;
         LinearLayout llListingType = (LinearLayout) ViewBindings.findChildViewById(root, id);
         if (llListingType == null) break;
         id = R.id.refreshLayout;
         SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
         if (refreshLayout == null) break;
         id = R.id.rv;
         RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
         if (recyclerView == null) break;
         id = R.id.sr_header;
         ClassicsHeader srHeader = (ClassicsHeader) ViewBindings.findChildViewById(root, id);
         if (srHeader == null) break;
         id = R.id.tv_de_listed;
         TextView deListedText = (TextView) ViewBindings.findChildViewById(root, id);
         if (deListedText == null) break;
         id = R.id.tv_for_sale;
         TextView forSaleText = (TextView) ViewBindings.findChildViewById(root, id);
         if (forSaleText == null) break;
         id = R.id.tv_sold;
         TextView soldText = (TextView) ViewBindings.findChildViewById(root, id);
         if (soldText == null) break;
         // The root must be a LinearLayout, or this cast throws ClassCastException rather than the
         // missing-view error.
         return new FragmentNotesBinding((LinearLayout) root, refreshLayout, recyclerView,
                 deListedText, forSaleText, soldText);
      } while (false);
      // id holds the first required view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
   }
}
