/*
 * Holds the views of the my-agent layout so callers reach them as fields instead of repeated id
 * lookups. inflate builds the layout and hands its root to bind. bind finds each child by id and
 * either returns a binding with every field set or throws, naming the first absent id. The binding
 * keeps only these final references, so it is built once per inflated layout and only read
 * afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the my-agent screen (activity_my_agent). */
public final class MyAgentBinding {
   public final LinearLayout root;

   public final ImageView ivClose;
   public final ImageView ivAvatar;
   public final TextView tvAgentName;
   public final TextView tvAgentEmail;
   public final TextView tvAgentPhone;
   public final LinearLayout llContactAgent;
   public final LinearLayout btnRequestAgentChange;
   public final TextView tvRequestChangeText;

   /**
    * Public, so a binding can also be made directly; only one returned by bind is sure to have
    * every field non-null.
    */
   public MyAgentBinding(LinearLayout root, ImageView ivClose, ImageView ivAvatar, TextView tvAgentName, TextView tvAgentEmail, TextView tvAgentPhone, LinearLayout llContactAgent, LinearLayout btnRequestAgentChange, TextView tvRequestChangeText) {
      this.root = root;
      this.ivClose = ivClose;
      this.ivAvatar = ivAvatar;
      this.tvAgentName = tvAgentName;
      this.tvAgentEmail = tvAgentEmail;
      this.tvAgentPhone = tvAgentPhone;
      this.llContactAgent = llContactAgent;
      this.btnRequestAgentChange = btnRequestAgentChange;
      this.tvRequestChangeText = tvRequestChangeText;
   }

   public static MyAgentBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates with attachToParent false so the returned view is the layout's own root, which bind
    * needs for its LinearLayout cast, while parent still supplies layout params; attaching is done
    * by hand afterwards. A true attachToParent needs a non-null parent, since addView is called on
    * it.
    */
   public static MyAgentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_my_agent, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static MyAgentBinding bind(View rootView) {
      int id;
      // The loop body runs once; any break skips the return and falls to the throw with id still
      // set to the view that was not found. Checks run in id-name order, so if both iv_close and
      // tv_agent_name are absent, iv_close is the one named.
      do {
         id = R.id.btn_request_agent_change;
         LinearLayout btnRequestAgentChange = ViewBindings.findChildViewById(rootView, id);
         if (btnRequestAgentChange == null) {
            break;
         }
         id = R.id.iv_avatar;
         ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
         if (ivAvatar == null) {
            break;
         }
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break;
         }
         id = R.id.ll_contact_agent;
         LinearLayout llContactAgent = ViewBindings.findChildViewById(rootView, id);
         if (llContactAgent == null) {
            break;
         }
         id = R.id.tv_agent_email;
         TextView tvAgentEmail = ViewBindings.findChildViewById(rootView, id);
         if (tvAgentEmail == null) {
            break;
         }
         id = R.id.tv_agent_name;
         TextView tvAgentName = ViewBindings.findChildViewById(rootView, id);
         if (tvAgentName == null) {
            break;
         }
         id = R.id.tv_agent_phone;
         TextView tvAgentPhone = ViewBindings.findChildViewById(rootView, id);
         if (tvAgentPhone == null) {
            break;
         }
         id = R.id.tv_request_change_text;
         TextView tvRequestChangeText = ViewBindings.findChildViewById(rootView, id);
         if (tvRequestChangeText == null) {
            break;
         }
         // The root itself must be a LinearLayout; any other root type ends in a
         // ClassCastException here, not the missing-view message.
         return new MyAgentBinding((LinearLayout) rootView, ivClose, ivAvatar, tvAgentName, tvAgentEmail, tvAgentPhone, llContactAgent, btnRequestAgentChange, tvRequestChangeText);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
