/*
 * Keeps the root and text input handed to its constructor; no views are inflated or looked up.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SearchBarBinding {
	public final LinearLayout root;
	public final EditText input;
	public SearchBarBinding(LinearLayout root, EditText input, TextView hint) {
		this.root = root;
		this.input = input;
	}
}
