/*
 * Inflates the delete-account screen and wraps its root, confirm input, close icon and confirm
 * label. A one-pass do/while(false) tries each lookup in order and breaks at the first null,
 * leaving id on that view for the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

public final class InputRowBinding {
	public final LinearLayout root;
	public final EditText input;
	public final ImageView icon;
	public final TextView text;
	public InputRowBinding(LinearLayout root, EditText input, ImageView icon, TextView hint) {
		this.root = root;
		this.input = input;
		this.icon = icon;
		// text is bound to the hint view (the confirm button).
		this.text = hint;
	}

	/**
	 * Example: with et_confirm and iv_close present but tv_confirm absent, id is R.id.tv_confirm
	 * at the break and the message names tv_confirm. A root that is not a LinearLayout fails the
	 * cast instead.
	 */
	public static InputRowBinding inflate(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.activity_del_account, null, false);
		int id;
		do {
			id = R.id.et_confirm;
			EditText etConfirm = ViewBindings.findChildViewById(root, id);
			if (etConfirm == null) {
				break;
			}
			id = R.id.iv_close;
			ImageView ivClose = ViewBindings.findChildViewById(root, id);
			if (ivClose == null) {
				break;
			}
			id = R.id.tv_confirm;
			TextView tvConfirm = ViewBindings.findChildViewById(root, id);
			if (tvConfirm == null) {
				break;
			}
			return new InputRowBinding((LinearLayout) root, etConfirm, ivClose, tvConfirm);
		} while (false);
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}
}
