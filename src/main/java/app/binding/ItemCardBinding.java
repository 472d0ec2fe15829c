/*
 * Holds a card's image, progress bar, spinner and title, all passed in by the caller.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public final class ItemCardBinding {
	public final RelativeLayout root;
	public final ImageView image;
	public final ProgressBar progress;
	public final Spinner spinner;
	public final TextView title;
	public ItemCardBinding(LinearLayout root, RelativeLayout cardContainer, ImageView image, ProgressBar progress, Spinner spinner, TextView title) {
		// The root field receives cardContainer, the second argument, not the LinearLayout passed
		// first.
		this.root = cardContainer;
		this.image = image;
		this.progress = progress;
		this.spinner = spinner;
		this.title = title;
	}
}
