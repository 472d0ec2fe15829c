/*
 * Inflates the change-password screen and pairs its root with a password input, two icons and a
 * save label. The do/while(false) block runs once. Each missing view breaks out with id still set
 * to it, and the shared throw reports that id.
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

public final class FormRowBinding {
	public final LinearLayout root;
	public final EditText input;
	public final ImageView icon;
	public final ImageView clearIcon;
	public final TextView text;
	public FormRowBinding(LinearLayout root, EditText input, ImageView icon, ImageView clearIcon, TextView hint) {
		this.root = root;
		this.input = input;
		this.icon = icon;
		this.clearIcon = clearIcon;
		// The field named text holds the view passed as hint (the save button).
		this.text = hint;
	}

	/**
	 * Lookup order is et_password, iv_close, iv_del, tv_save. If iv_del is missing, id equals
	 * R.id.iv_del at the break, so the message names it and tv_save is never searched.
	 */
	public static FormRowBinding inflate(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.activity_change_password, null, false);
		int id;
		do {
			id = R.id.et_password;
			EditText etPassword = ViewBindings.findChildViewById(root, id);
			if (etPassword == null) {
				break;
			}
			// iv_close becomes the icon field and iv_del the clearIcon field, by their constructor
			// positions.
			id = R.id.iv_close;
			ImageView ivClose = ViewBindings.findChildViewById(root, id);
			if (ivClose == null) {
				break;
			}
			id = R.id.iv_del;
			ImageView ivDel = ViewBindings.findChildViewById(root, id);
			if (ivDel == null) {
				break;
			}
			id = R.id.tv_save;
			TextView tvSave = ViewBindings.findChildViewById(root, id);
			if (tvSave == null) {
				break;
			}
			return new FormRowBinding((LinearLayout) root, etPassword, ivClose, ivDel, tvSave);
		} while (false);
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}
}
