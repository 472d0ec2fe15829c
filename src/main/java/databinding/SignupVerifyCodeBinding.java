/*
 * Binds the views of the sign-up code screen: the close button, the code entry, the agent checkbox
 * with its province, board and brokerage fields, and the register button. inflate creates the
 * layout detached, optionally adds it to the parent, then passes the root to bind. bind looks up
 * all thirteen children in a fixed order and either builds the binding through the private
 * constructor or throws. getRoot lets callers treat it as any ViewBinding, for example passing its
 * root to setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;
import com.garterel.android.views.verifycodelib.VerifyCodeView;

/**
 * View binding of R.layout.activity_signup_verify_code, written by hand like the generated ones: the last sign-up step (SignUpVerifyCodeActivity); etVerifyCode is the code view's own input.
 */
public final class SignupVerifyCodeBinding implements ViewBinding {
   /**
    * Private and reached only through getRoot, as the ViewBinding interface expects.
    */
   private final LinearLayout rootView;

   public final ImageView ivClose;
   public final TextView tvSendTo;
   public final VerifyCodeView verifyCodeView;
   public final EditText etVerifyCode;
   public final CheckBox cbIsAgent;
   public final LinearLayout agentInfoLayout;
   public final LinearLayout llProvince;
   public final TextView tvProvince;
   public final LinearLayout llBoardName;
   public final TextView tvBoard;
   public final EditText etBrokerageName;
   public final ImageView ivDel;
   public final TextView tvRegister;

   /**
    * Private: every instance comes from bind, so every field is non-null once a binding exists.
    */
   private SignupVerifyCodeBinding(LinearLayout rootView, ImageView ivClose, TextView tvSendTo, VerifyCodeView verifyCodeView, EditText etVerifyCode, CheckBox cbIsAgent, LinearLayout agentInfoLayout, LinearLayout llProvince, TextView tvProvince, LinearLayout llBoardName, TextView tvBoard, EditText etBrokerageName, ImageView ivDel, TextView tvRegister) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.tvSendTo = tvSendTo;
      this.verifyCodeView = verifyCodeView;
      this.etVerifyCode = etVerifyCode;
      this.cbIsAgent = cbIsAgent;
      this.agentInfoLayout = agentInfoLayout;
      this.llProvince = llProvince;
      this.tvProvince = tvProvince;
      this.llBoardName = llBoardName;
      this.tvBoard = tvBoard;
      this.etBrokerageName = etBrokerageName;
      this.ivDel = ivDel;
      this.tvRegister = tvRegister;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static SignupVerifyCodeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The layout is inflated detached so root is the layout's own LinearLayout, not the parent;
    * parent only lends layout params. With attachToParent true, parent must not be null, since
    * addView is called on it.
    */
   public static SignupVerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_signup_verify_code, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view is required: the first one missing is named in the NullPointerException. */
   public static SignupVerifyCodeBinding bind(View rootView) {
      int id;
      // The labelled block is left either by the return at its end or by a break missingId, so
      // code after it runs only when a lookup failed, and id then holds that lookup's resource.
      missingId: {
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break missingId;
         }

         id = R.id.tv_send_to;
         TextView tvSendTo = ViewBindings.findChildViewById(rootView, id);
         if (tvSendTo == null) {
            break missingId;
         }

         id = R.id.verify_code_view;
         VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
         if (verifyCodeView == null) {
            break missingId;
         }

         // The EditText is looked up as verify_code_edit, an id that does not follow the field's
         // name; renaming the id in the layout means changing this line as well.
         id = R.id.verify_code_edit;
         EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
         if (etVerifyCode == null) {
            break missingId;
         }

         id = R.id.cb_is_agent;
         CheckBox cbIsAgent = ViewBindings.findChildViewById(rootView, id);
         if (cbIsAgent == null) {
            break missingId;
         }

         id = R.id.agent_info_layout;
         LinearLayout agentInfoLayout = ViewBindings.findChildViewById(rootView, id);
         if (agentInfoLayout == null) {
            break missingId;
         }

         id = R.id.ll_province;
         LinearLayout llProvince = ViewBindings.findChildViewById(rootView, id);
         if (llProvince == null) {
            break missingId;
         }

         id = R.id.tv_province;
         TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
         if (tvProvince == null) {
            break missingId;
         }

         id = R.id.ll_board_name;
         LinearLayout llBoardName = ViewBindings.findChildViewById(rootView, id);
         if (llBoardName == null) {
            break missingId;
         }

         id = R.id.tv_board;
         TextView tvBoard = ViewBindings.findChildViewById(rootView, id);
         if (tvBoard == null) {
            break missingId;
         }

         id = R.id.et_brokerage_name;
         EditText etBrokerageName = ViewBindings.findChildViewById(rootView, id);
         if (etBrokerageName == null) {
            break missingId;
         }

         id = R.id.iv_del;
         ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
         if (ivDel == null) {
            break missingId;
         }

         id = R.id.tv_register;
         TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
         if (tvRegister == null) {
            break missingId;
         }

         // The root is cast to LinearLayout; a layout whose top view is another type fails here
         // with a ClassCastException.
         return new SignupVerifyCodeBinding((LinearLayout) rootView, ivClose, tvSendTo, verifyCodeView, etVerifyCode, cbIsAgent, agentInfoLayout, llProvince, tvProvince, llBoardName, tvBoard, etBrokerageName, ivDel, tvRegister);
      }
      // The local String may share the label's name because Java keeps labels and variables in
      // separate namespaces. getResourceName gives the full resource name, so for a missing
      // tv_board the message ends in :id/tv_board.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
