package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InputIconRowBinding {
	public final LinearLayout root;
	public final EditText input;
	public final ImageView icon;
	public final TextView text;
	public final TextView tvSave;
	/**
	 * text holds the name view; the hint view is kept as tvSave.
	 */
	public InputIconRowBinding(LinearLayout root, EditText input, ImageView icon, TextView name, TextView hint) {
		this.root = root;
		this.input = input;
		this.icon = icon;
		this.text = name;
		this.tvSave = hint;
	}

	/**
	 * Binds the save-filter row layout (dialog_save_filters): name input, clear icon, cancel and
	 * save; a missing view is reported by its id.
	 */
	public static InputIconRowBinding bind(View rootView) {
		int id = com.garterel.android.R.id.et_filter_name;
		EditText input = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
		if (input != null) {
			id = com.garterel.android.R.id.iv_del;
			ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
			if (icon != null) {
				id = com.garterel.android.R.id.tv_cancel;
				TextView cancel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
				if (cancel != null) {
					id = com.garterel.android.R.id.tv_save;
					TextView save = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
					if (save != null) {
						return new InputIconRowBinding((LinearLayout) rootView, input, icon, cancel, save);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}
}
