package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.garterel.android.R;

/**
 * Binding of the "no agent in this area" sheet (dialog_join_us): title, the viewing note shown for
 * listings for sale, the message, the join button and the container of the review widget.
 */
public final class JoinUsDialogBinding {
	public final LinearLayout root;
	public final TextView tvTitle;
	public final TextView tvViewingNote;
	public final TextView tvMessage;
	public final TextView tvJoin;
	public final FrameLayout webviewContainer;

	public JoinUsDialogBinding(LinearLayout root, TextView tvTitle, TextView tvViewingNote, TextView tvMessage,
			TextView tvJoin, FrameLayout webviewContainer) {
		this.root = root;
		this.tvTitle = tvTitle;
		this.tvViewingNote = tvViewingNote;
		this.tvMessage = tvMessage;
		this.tvJoin = tvJoin;
		this.webviewContainer = webviewContainer;
	}

	public static JoinUsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.dialog_join_us, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/** Looks up each view by id; the first one missing is named in the exception. */
	public static JoinUsDialogBinding bind(View rootView) {
		int[] ids = {R.id.tv_title, R.id.tv_viewing_note, R.id.tv_message, R.id.tv_join, R.id.webview_container};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
			if (views[i] == null) {
				throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
			}
		}
		return new JoinUsDialogBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
				(TextView) views[2], (TextView) views[3], (FrameLayout) views[4]);
	}
}
