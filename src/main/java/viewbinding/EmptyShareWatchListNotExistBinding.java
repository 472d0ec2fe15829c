// Hand-written view binding for R.layout.empty_share_watch_list_not_exist (the generated class is missing from the first commit): the views the code reads, looked up once.
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

public final class EmptyShareWatchListNotExistBinding {
   public final LinearLayout root;
   public final TextView tvVisitHomepage;

   public EmptyShareWatchListNotExistBinding(LinearLayout root, TextView tvVisitHomepage) {
      this.root = root;
      this.tvVisitHomepage = tvVisitHomepage;
   }

   public static EmptyShareWatchListNotExistBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static EmptyShareWatchListNotExistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.empty_share_watch_list_not_exist, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static EmptyShareWatchListNotExistBinding bind(View rootView) {
      int id;
      // The do/while(false) body runs once; each break jumps to the throw with id naming the missing view.
      do {
         id = R.id.tv_visit_homepage;
         TextView tvVisitHomepage = ViewBindings.findChildViewById(rootView, id);
         if (tvVisitHomepage == null) break;
         return new EmptyShareWatchListNotExistBinding((LinearLayout) rootView, tvVisitHomepage);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
