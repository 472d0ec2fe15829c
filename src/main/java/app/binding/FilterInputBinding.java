/*
 * Holds three text inputs and a clear icon handed in by the caller. The constructor only copies
 * references and looks nothing up, so each view must already exist.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class FilterInputBinding {
	public final EditText priceInput;
	public final EditText minInput;
	public final EditText maxInput;
	public final ImageView clearIcon;
	public FilterInputBinding(LinearLayout root, EditText priceInput, EditText minInput, EditText maxInput, ImageView clearIcon) {
		this.priceInput = priceInput;
		this.minInput = minInput;
		this.maxInput = maxInput;
		this.clearIcon = clearIcon;
	}
}
