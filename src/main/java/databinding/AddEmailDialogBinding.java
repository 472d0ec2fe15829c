package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the add-email prompt (dialog_prompt_user_add_email). */
public final class AddEmailDialogBinding {
   public final LinearLayout root;

   public final EditText etEmail;
   public final TextView tvNotNow;
   public final TextView tvSendCode;

   public AddEmailDialogBinding(LinearLayout root, EditText etEmail, TextView tvNotNow, TextView tvSendCode) {
      this.root = root;
      this.etEmail = etEmail;
      this.tvNotNow = tvNotNow;
      this.tvSendCode = tvSendCode;
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static AddEmailDialogBinding bind(View rootView) {
      int id;
      do {
         id = R.id.et_email;
         EditText etEmail = ViewBindings.findChildViewById(rootView, id);
         if (etEmail == null) {
            break;
         }
         id = R.id.tv_not_now;
         TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
         if (tvNotNow == null) {
            break;
         }
         id = R.id.tv_send_code;
         TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
         if (tvSendCode == null) {
            break;
         }
         return new AddEmailDialogBinding((LinearLayout) rootView, etEmail, tvNotNow, tvSendCode);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
