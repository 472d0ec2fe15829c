/*
 * Binds an already inflated view rather than inflating one, and keeps its RelativeLayout root and
 * required switch.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.garterel.android.views.SwitchButton;

public final class SwitchRowBinding {
	public final RelativeLayout root;
	public final SwitchButton switchButton;
	public SwitchRowBinding(RelativeLayout root, SwitchButton switchButton) {
		this.root = root;
		this.switchButton = switchButton;
	}

	/**
	 * Binds the listing "more" sheet (dialog_listing_dot_menu): its not-interested row and switch.
	 */
	public static SwitchRowBinding bind(View rootView) {
		// A missing sb_not_interested throws NullPointerException with its resource name. A root
		// that is not a RelativeLayout fails the cast instead.
		int id = com.garterel.android.R.id.sb_not_interested;
		SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
		if (switchButton != null) {
			return new SwitchRowBinding((RelativeLayout) rootView, switchButton);
		}
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}
}
