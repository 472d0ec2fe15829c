/*
 * Binds the agent information layout: inflate creates the tree without attaching it, adds it to
 * the parent only on request, and bind resolves the close icon and three text fields. The binding
 * it returns has every field non-null, or bind throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the agent information screen (activity_agent_info). */
public final class ActivityAgentInfoBinding {
   /**
    * Root view of the layout, cast from the View given to bind.
    */
   public final LinearLayout root;

   public final ImageView ivClose;
   public final EditText etBrokerageName;
   public final EditText etProvince;
   public final EditText etBoardName;

   public ActivityAgentInfoBinding(LinearLayout root, ImageView ivClose, EditText etBrokerageName, EditText etProvince, EditText etBoardName) {
      this.root = root;
      this.ivClose = ivClose;
      this.etBrokerageName = etBrokerageName;
      this.etProvince = etProvince;
      this.etBoardName = etBoardName;
   }

   public static ActivityAgentInfoBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityAgentInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent, when given, only supplies layout params here; attachToParent true requires a
      // non-null parent because addView is called on it.
      View root = inflater.inflate(R.layout.activity_agent_info, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static ActivityAgentInfoBinding bind(View rootView) {
      int id;
      // Runs once, and a break carries the failing id to the throw. The order is et_board_name,
      // et_brokerage_name, et_province, iv_close, which decides the reported name when several are
      // missing.
      do {
         id = R.id.et_board_name;
         // The lookup's return type is inferred from the variable, so a view with this id that is
         // not an EditText throws ClassCastException here instead of being reported missing.
         EditText etBoardName = ViewBindings.findChildViewById(rootView, id);
         if (etBoardName == null) {
            break;
         }
         id = R.id.et_brokerage_name;
         EditText etBrokerageName = ViewBindings.findChildViewById(rootView, id);
         if (etBrokerageName == null) {
            break;
         }
         id = R.id.et_province;
         EditText etProvince = ViewBindings.findChildViewById(rootView, id);
         if (etProvince == null) {
            break;
         }
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break;
         }
         return new ActivityAgentInfoBinding((LinearLayout) rootView, ivClose, etBrokerageName, etProvince, etBoardName);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
