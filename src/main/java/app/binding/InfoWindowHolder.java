/*
 * Stores an owner together with content and label typed as Object. It is filled either from a map
 * style and two strings or from an icon, a list and a label view. Only owner is final.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InfoWindowHolder {
	public final Object owner;
	public Object content;
	public Object label;

	public InfoWindowHolder(org.maplibre.android.maps.Style owner, String content, String label) {
		this.owner = owner;
		this.content = content;
		this.label = label;
	}

	public InfoWindowHolder(LinearLayout root, ImageView owner, RecyclerView content, TextView label) {
		this.owner = owner;
		this.content = content;
		this.label = label;
	}
}
