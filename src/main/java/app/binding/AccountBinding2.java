/*
 * Gives typed access to the delete-account dialog's tip text, password field, eye icon and submit
 * button. bind is the only factory here, so callers inflate the dialog layout themselves and pass
 * in its root, which must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the password-confirmed delete-account dialog (dialog_delete_account). */
public final class AccountBinding2 {
   public final LinearLayout root;

   public final TextView tvDelTip;
   public final EditText etPassword;
   public final ImageView ivShowEye;
   public final TextView tvSubmit;

   /**
    * tvDelTip and tvSubmit are both TextView, so swapping them compiles but wires the wrong view.
    */
   public AccountBinding2(LinearLayout root, TextView tvDelTip, EditText etPassword, ImageView ivShowEye, TextView tvSubmit) {
      this.root = root;
      this.tvDelTip = tvDelTip;
      this.etPassword = etPassword;
      this.ivShowEye = ivShowEye;
      this.tvSubmit = tvSubmit;
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static AccountBinding2 bind(View rootView) {
      int id;
      do {
         // Checked in alphabetical order of id names; the first null breaks to the throw with id
         // still set to it, so when et_password is missing nothing else is looked up.
         id = R.id.et_password;
         EditText etPassword = ViewBindings.findChildViewById(rootView, id);
         if (etPassword == null) {
            break;
         }
         id = R.id.iv_show_eye;
         ImageView ivShowEye = ViewBindings.findChildViewById(rootView, id);
         if (ivShowEye == null) {
            break;
         }
         id = R.id.tv_del_tip;
         TextView tvDelTip = ViewBindings.findChildViewById(rootView, id);
         if (tvDelTip == null) {
            break;
         }
         id = R.id.tv_submit;
         TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
         if (tvSubmit == null) {
            break;
         }
         return new AccountBinding2((LinearLayout) rootView, tvDelTip, etPassword, ivShowEye, tvSubmit);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
