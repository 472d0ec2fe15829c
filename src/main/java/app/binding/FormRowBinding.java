package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FormRowBinding {
	public final EditText input;
	public final ImageView icon;
	public final ImageView clearIcon;
	public final TextView text;
	public FormRowBinding(LinearLayout root, EditText input, ImageView icon, ImageView clearIcon, TextView hint) {
		this.input = input;
		this.icon = icon;
		this.clearIcon = clearIcon;
		// The field named text holds the view passed as hint; the root layout is not stored.
		this.text = hint;
	}
}
