/*
 * Holds one icon view supplied by the caller; no lookup is done.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class SingleIconBinding {
	public final ImageView icon;
	public SingleIconBinding(LinearLayout root, ImageView icon) {
		this.icon = icon;
	}
}
