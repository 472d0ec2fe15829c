// Hand-written view binding for R.layout.dialog_prompt_user_add_email (the generated class is missing from the first commit): the views the code reads, looked up once.
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

public final class AddEmailDialogBinding {
   public final LinearLayout root;
   public final EditText etEmail;
   public final TextView tvSendCode;
   public final TextView tvNotNow;

   public AddEmailDialogBinding(LinearLayout root, EditText etEmail, TextView tvSendCode, TextView tvNotNow) {
      this.root = root;
      this.etEmail = etEmail;
      this.tvSendCode = tvSendCode;
      this.tvNotNow = tvNotNow;
   }

   public static AddEmailDialogBinding bind(View rootView) {
      int id;
      // The do/while(false) body runs once; each break jumps to the throw with id naming the missing view.
      do {
         id = R.id.et_email;
         EditText etEmail = ViewBindings.findChildViewById(rootView, id);
         if (etEmail == null) break;
         id = R.id.tv_send_code;
         TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
         if (tvSendCode == null) break;
         id = R.id.tv_not_now;
         TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
         if (tvNotNow == null) break;
         return new AddEmailDialogBinding((LinearLayout) rootView, etEmail, tvSendCode, tvNotNow);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
