/*
 * Holds the views of the change-account screen in public final fields set only by the constructor.
 * It inflates and looks up nothing, so the caller must find every view itself and pass them in
 * parameter order, and no null check is made here.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.garterel.android.views.verifycodelib.VerifyCodeView;

/** Binding of the change sign-in account screen (activity_change_account); ChangeAccountActivity looks its views up itself. */
public final class ChangeAccountBinding {
   /**
    * Fields are set once and never reassigned, so a binding always refers to the views it was
    * constructed with.
    */
   public final EditText etEmail;
   public final EditText etPhone;
   public final ImageView ivClose;
   public final ImageView ivDel;
   public final ImageView ivDelEmail;
   public final LinearLayout llEnter;
   public final LinearLayout llPhone;
   public final LinearLayout llVerify;
   public final RelativeLayout rlEmail;
   public final TextView tvChangeSignIn;
   public final TextView tvCountryCode;
   public final TextView tvSendCode;
   public final TextView tvSendTo;
   public final TextView tvSubmit;
   public final TextView tvVerifySendTip;
   public final VerifyCodeView verifyCodeView;

   /**
    * Parameters mix types, so two views of the same type passed in swapped order still compile and
    * end up in the wrong fields; etEmail and etPhone, for example, are both EditText.
    */
   public ChangeAccountBinding(LinearLayout root, EditText etEmail, EditText etPhone, ImageView ivClose, ImageView ivDel, ImageView ivDelEmail, LinearLayout llEnter, LinearLayout llPhone, LinearLayout llVerify, RelativeLayout rlEmail, TextView tvChangeSignIn, TextView tvCountryCode, TextView tvSendCode, TextView tvSendTo, TextView tvSubmit, TextView tvVerifySendTip, VerifyCodeView verifyCodeView) {
      this.etEmail = etEmail;
      this.etPhone = etPhone;
      this.ivClose = ivClose;
      this.ivDel = ivDel;
      this.ivDelEmail = ivDelEmail;
      this.llEnter = llEnter;
      this.llPhone = llPhone;
      this.llVerify = llVerify;
      this.rlEmail = rlEmail;
      this.tvChangeSignIn = tvChangeSignIn;
      this.tvCountryCode = tvCountryCode;
      this.tvSendCode = tvSendCode;
      this.tvSendTo = tvSendTo;
      this.tvSubmit = tvSubmit;
      this.tvVerifySendTip = tvVerifySendTip;
      this.verifyCodeView = verifyCodeView;
   }
}
