package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InputIconRowBinding {
	public final LinearLayout root;
	public final EditText input;
	public final ImageView icon;
	public final TextView text;
	/**
	 * text holds the name view; the hint view is accepted but never stored.
	 */
	public InputIconRowBinding(LinearLayout root, EditText input, ImageView icon, TextView name, TextView hint) {
		this.root = root;
		this.input = input;
		this.icon = icon;
		this.text = name;
	}
}
