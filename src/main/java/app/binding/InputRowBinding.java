package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InputRowBinding {
	public final EditText input;
	public final ImageView icon;
	public final TextView text;
	public InputRowBinding(LinearLayout root, EditText input, ImageView icon, TextView hint) {
		this.input = input;
		this.icon = icon;
		// text is bound to the hint view; root is accepted but not stored.
		this.text = hint;
	}
}
