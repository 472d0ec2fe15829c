// Hand-written view binding for R.layout.watch_community_filter (the generated class is missing from the first commit): the views the code reads, looked up once.
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

public final class WatchCommunityFilterBinding {
   public final LinearLayout root;
   public final RecyclerView recyclerView;

   public WatchCommunityFilterBinding(LinearLayout root, RecyclerView recyclerView) {
      this.root = root;
      this.recyclerView = recyclerView;
   }

   public static WatchCommunityFilterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static WatchCommunityFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.watch_community_filter, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static WatchCommunityFilterBinding bind(View rootView) {
      int id;
      // The do/while(false) body runs once; each break jumps to the throw with id naming the missing view.
      do {
         id = R.id.rv;
         RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
         if (recyclerView == null) break;
         return new WatchCommunityFilterBinding((LinearLayout) rootView, recyclerView);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
