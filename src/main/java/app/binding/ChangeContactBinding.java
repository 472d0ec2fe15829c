/*
 * Binds the seventeen required child views of activity_change_contact, plus the LinearLayout root,
 * to public final fields. inflate creates the layout and passes its root to bind, which finds the
 * children one by one and hands them to the public constructor. bind looks the ids up in
 * alphabetical order of their names, which differs from the constructor's parameter order, so the
 * two must be matched by name and not by position.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;
import com.garterel.android.views.verifycodelib.VerifyCodeView;

/** Binding of the contact email / phone screen (activity_change_contact). */
public final class ChangeContactBinding {
   public final LinearLayout root;

   public final ImageView ivClose;
   public final TextView tvTitle;
   public final LinearLayout llEnter;
   public final RelativeLayout rlEmail;
   public final EditText etEmail;
   public final ImageView ivDelEmail;
   public final LinearLayout llPhone;
   public final TextView tvCountryCode;
   public final EditText etPhone;
   public final ImageView ivDel;
   public final TextView tvSendCode;
   public final LinearLayout llVerify;
   public final TextView tvVerifySendTip;
   public final TextView tvSendTo;
   public final VerifyCodeView verifyCodeView;
   public final TextView tvSubmit;
   public final TextView tvDelete;

   /**
    * Stores each argument with no null or type check; instances from bind always have every field
    * set.
    */
   public ChangeContactBinding(LinearLayout root, ImageView ivClose, TextView tvTitle, LinearLayout llEnter, RelativeLayout rlEmail, EditText etEmail, ImageView ivDelEmail, LinearLayout llPhone, TextView tvCountryCode, EditText etPhone, ImageView ivDel, TextView tvSendCode, LinearLayout llVerify, TextView tvVerifySendTip, TextView tvSendTo, VerifyCodeView verifyCodeView, TextView tvSubmit, TextView tvDelete) {
      this.root = root;
      this.ivClose = ivClose;
      this.tvTitle = tvTitle;
      this.llEnter = llEnter;
      this.rlEmail = rlEmail;
      this.etEmail = etEmail;
      this.ivDelEmail = ivDelEmail;
      this.llPhone = llPhone;
      this.tvCountryCode = tvCountryCode;
      this.etPhone = etPhone;
      this.ivDel = ivDel;
      this.tvSendCode = tvSendCode;
      this.llVerify = llVerify;
      this.tvVerifySendTip = tvVerifySendTip;
      this.tvSendTo = tvSendTo;
      this.verifyCodeView = verifyCodeView;
      this.tvSubmit = tvSubmit;
      this.tvDelete = tvDelete;
   }

   public static ChangeContactBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * attachToRoot is always false in the inflater call so that parent only supplies LayoutParams;
    * when attachToParent is true the root is added afterwards, which needs a non-null parent.
    */
   public static ChangeContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_change_contact, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static ChangeContactBinding bind(View rootView) {
      // id is set before every lookup, so after any break it names the view that was not found.
      int id;
      // The body runs a single time; break leaves it for the throw below, and only the final
      // return avoids that throw.
      do {
         id = R.id.et_email;
         // A view found under et_email that is not an EditText makes this assignment throw
         // ClassCastException instead of reaching the throw.
         EditText etEmail = ViewBindings.findChildViewById(rootView, id);
         if (etEmail == null) {
            break;
         }
         id = R.id.et_phone;
         EditText etPhone = ViewBindings.findChildViewById(rootView, id);
         if (etPhone == null) {
            break;
         }
         id = R.id.iv_close;
         // Order decides the message: if iv_close and tv_title are both absent, the exception
         // names iv_close because it is checked earlier.
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break;
         }
         id = R.id.iv_del;
         ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
         if (ivDel == null) {
            break;
         }
         id = R.id.iv_del_email;
         ImageView ivDelEmail = ViewBindings.findChildViewById(rootView, id);
         if (ivDelEmail == null) {
            break;
         }
         id = R.id.ll_enter;
         LinearLayout llEnter = ViewBindings.findChildViewById(rootView, id);
         if (llEnter == null) {
            break;
         }
         id = R.id.ll_phone;
         LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
         if (llPhone == null) {
            break;
         }
         id = R.id.ll_verify;
         LinearLayout llVerify = ViewBindings.findChildViewById(rootView, id);
         if (llVerify == null) {
            break;
         }
         id = R.id.rl_email;
         RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
         if (rlEmail == null) {
            break;
         }
         id = R.id.tv_country_code;
         TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
         if (tvCountryCode == null) {
            break;
         }
         id = R.id.tv_delete;
         TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
         if (tvDelete == null) {
            break;
         }
         id = R.id.tv_send_code;
         TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
         if (tvSendCode == null) {
            break;
         }
         id = R.id.tv_send_to;
         TextView tvSendTo = ViewBindings.findChildViewById(rootView, id);
         if (tvSendTo == null) {
            break;
         }
         id = R.id.tv_submit;
         TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
         if (tvSubmit == null) {
            break;
         }
         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
            break;
         }
         id = R.id.tv_verify_send_tip;
         TextView tvVerifySendTip = ViewBindings.findChildViewById(rootView, id);
         if (tvVerifySendTip == null) {
            break;
         }
         id = R.id.verifyCodeView;
         VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
         if (verifyCodeView == null) {
            break;
         }
         // rootView is cast to LinearLayout only here, after all children are found; a root of
         // another class throws ClassCastException.
         return new ChangeContactBinding((LinearLayout) rootView, ivClose, tvTitle, llEnter, rlEmail, etEmail, ivDelEmail, llPhone, tvCountryCode, etPhone, ivDel, tvSendCode, llVerify, tvVerifySendTip, tvSendTo, verifyCodeView, tvSubmit, tvDelete);
      } while (false);
      // getResourceName returns the full name, in the form package:id/entry, of the id held at the
      // break.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
