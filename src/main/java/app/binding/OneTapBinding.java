/*
 * Binds the layout of the screen that completes a Google sign-up (activity_one_tap). inflate
 * creates the tree and passes its root to bind. bind looks up thirteen views one by one inside a
 * labeled block: any miss breaks out to code that names the failing id and throws, and only a full
 * set reaches the constructor. Because it implements ViewBinding, the object can be passed
 * wherever a ViewBinding is expected, with getRoot as the single way to reach the root.
 */
package app.binding;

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

/**
 * View binding of R.layout.activity_one_tap, written by hand like the generated ones: the form that completes a Google account (OneTapActivity).
 */
public final class OneTapBinding implements ViewBinding {
   /**
    * Private, unlike the other fields; getRoot is the only way to read it.
    */
   private final LinearLayout rootView;

   public final ImageView ivClose;
   public final EditText etEmail;
   public final EditText etPassword;
   public final EditText etReferralCode;
   public final CheckBox cbIsAgent;
   public final LinearLayout checkedContent;
   public final LinearLayout llProvince;
   public final TextView tvSelectProvince;
   public final LinearLayout llBoardName;
   public final TextView tvBoardSelectName;
   public final EditText input;
   public final ImageView ivDel;
   public final TextView tvNext;

   private OneTapBinding(LinearLayout rootView, ImageView ivClose, EditText etEmail, EditText etPassword, EditText etReferralCode, CheckBox cbIsAgent, LinearLayout checkedContent, LinearLayout llProvince, TextView tvSelectProvince, LinearLayout llBoardName, TextView tvBoardSelectName, EditText input, ImageView ivDel, TextView tvNext) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.etEmail = etEmail;
      this.etPassword = etPassword;
      this.etReferralCode = etReferralCode;
      this.cbIsAgent = cbIsAgent;
      this.checkedContent = checkedContent;
      this.llProvince = llProvince;
      this.tvSelectProvince = tvSelectProvince;
      this.llBoardName = llBoardName;
      this.tvBoardSelectName = tvBoardSelectName;
      this.input = input;
      this.ivDel = ivDel;
      this.tvNext = tvNext;
   }

   /**
    * Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers get the root
    * without casting.
    */
   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates with no parent and no attaching; the root's XML layout params are then not resolved
    * against a container.
    */
   public static OneTapBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Attaching is done with addView rather than by the inflater; a null parent with attachToParent
    * true throws a NullPointerException there.
    */
   public static OneTapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_one_tap, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view is required: the first one missing is named in the NullPointerException. */
   public static OneTapBinding bind(View rootView) {
      // Holds the id of the latest lookup, so when a lookup fails the code after the block knows
      // which id to name.
      int id;
      // Each lookup sets id first and breaks out of the block on null. For example, if et_password
      // is missing, the break leaves id at R.id.et_password, the constructor is skipped, and the
      // exception names that id.
      missingId: {
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break missingId;
         }

         id = R.id.et_email;
         EditText etEmail = ViewBindings.findChildViewById(rootView, id);
         if (etEmail == null) {
            break missingId;
         }

         id = R.id.et_password;
         EditText etPassword = ViewBindings.findChildViewById(rootView, id);
         if (etPassword == null) {
            break missingId;
         }

         id = R.id.et_referral_code;
         EditText etReferralCode = ViewBindings.findChildViewById(rootView, id);
         if (etReferralCode == null) {
            break missingId;
         }

         id = R.id.cb_is_agent;
         CheckBox cbIsAgent = ViewBindings.findChildViewById(rootView, id);
         if (cbIsAgent == null) {
            break missingId;
         }

         id = R.id.checked_content;
         LinearLayout checkedContent = ViewBindings.findChildViewById(rootView, id);
         if (checkedContent == null) {
            break missingId;
         }

         id = R.id.ll_province;
         LinearLayout llProvince = ViewBindings.findChildViewById(rootView, id);
         if (llProvince == null) {
            break missingId;
         }

         id = R.id.tv_select_province;
         TextView tvSelectProvince = ViewBindings.findChildViewById(rootView, id);
         if (tvSelectProvince == null) {
            break missingId;
         }

         id = R.id.ll_board_name;
         LinearLayout llBoardName = ViewBindings.findChildViewById(rootView, id);
         if (llBoardName == null) {
            break missingId;
         }

         id = R.id.tv_board_select_name;
         TextView tvBoardSelectName = ViewBindings.findChildViewById(rootView, id);
         if (tvBoardSelectName == null) {
            break missingId;
         }

         // The id is named input, so a new view with the same id elsewhere in the layout could be
         // found by this search instead.
         id = R.id.input;
         EditText input = ViewBindings.findChildViewById(rootView, id);
         if (input == null) {
            break missingId;
         }

         id = R.id.iv_del;
         ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
         if (ivDel == null) {
            break missingId;
         }

         id = R.id.tv_next;
         TextView tvNext = ViewBindings.findChildViewById(rootView, id);
         if (tvNext == null) {
            break missingId;
         }

         // Reached only when all thirteen lookups returned non-null; the root is cast to
         // LinearLayout here.
         return new OneTapBinding((LinearLayout) rootView, ivClose, etEmail, etPassword, etReferralCode, cbIsAgent, checkedContent, llProvince, tvSelectProvince, llBoardName, tvBoardSelectName, input, ivDel, tvNext);
      }
      // Runs only after a break, with id still set to the lookup that failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
