package app.binding;

import android.widget.RelativeLayout;

import com.garterel.android.views.SwitchButton;

public final class SwitchRowBinding {
	public final RelativeLayout root;
	public final SwitchButton switchButton;
	/**
	 * Both arguments are stored as given, with no null check.
	 */
	public SwitchRowBinding(RelativeLayout root, SwitchButton switchButton) {
		this.root = root;
		this.switchButton = switchButton;
	}
}
