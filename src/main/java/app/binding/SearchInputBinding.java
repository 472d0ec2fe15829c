/*
 * Holds a text input and an action label. actionText takes the fourth constructor argument,
 * actionBtn.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SearchInputBinding {
	public final EditText input;
	public final TextView actionText;
	public SearchInputBinding(LinearLayout root, EditText input, TextView hint, TextView actionBtn) {
		this.input = input;
		this.actionText = actionBtn;
	}
}
