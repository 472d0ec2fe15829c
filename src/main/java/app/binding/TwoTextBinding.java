package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds two labels. firstText takes the parameter named first and secondText the one named second,
 * which are the second and fourth arguments.
 */
public final class TwoTextBinding {
	public final TextView firstText;
	public final TextView secondText;
	public TwoTextBinding(LinearLayout root, TextView first, TextView value, TextView second, TextView label) {
		this.firstText = first;
		this.secondText = second;
	}
}
