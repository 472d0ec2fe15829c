/*
 * Gives typed access to the views of the contact-agent form layout, so callers don't repeat id
 * lookups. inflate builds the layout, attaches it only when asked, and passes the new view to
 * bind. bind finds each child by id and hands them, in a fixed order, to the constructor, which
 * only stores them.
 */
package com.garterel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.garterel.android.R;

/**
 * Binding of the contact-agent / book-a-showing form (dialog_contact_us_with_agent): agent row,
 * titles, the four inputs with their clear buttons, the video-chat choice, the send button and the
 * container of the review widget.
 */
public final class DialogContactUsWithAgentBinding {
	/**
	 * The top view of the layout itself, not a child found by id. bind casts it to LinearLayout,
	 * so any other root type throws ClassCastException.
	 */
	public final LinearLayout root;
	public final LinearLayout llAgentInfo;
	public final ImageView ivAvatar;
	public final TextView tvContactUsAgentName;
	public final TextView tvContactUsTitle;
	public final TextView tvContactUsSubtitle;
	public final EditText etName;
	public final ImageView ivDelName;
	public final EditText etContactPhone;
	public final ImageView ivDelPhone;
	public final EditText etContactEmail;
	public final ImageView ivDelEmail;
	public final EditText etMessage;
	public final ImageView ivDelMessage;
	public final CheckBox cbVideoChat;
	public final TextView tvSubmit;
	public final FrameLayout webviewContainer;

	public DialogContactUsWithAgentBinding(LinearLayout root, LinearLayout llAgentInfo, ImageView ivAvatar,
			TextView tvContactUsAgentName, TextView tvContactUsTitle, TextView tvContactUsSubtitle, EditText etName,
			ImageView ivDelName, EditText etContactPhone, ImageView ivDelPhone, EditText etContactEmail,
			ImageView ivDelEmail, EditText etMessage, ImageView ivDelMessage, CheckBox cbVideoChat, TextView tvSubmit,
			FrameLayout webviewContainer) {
		this.root = root;
		this.llAgentInfo = llAgentInfo;
		this.ivAvatar = ivAvatar;
		this.tvContactUsAgentName = tvContactUsAgentName;
		this.tvContactUsTitle = tvContactUsTitle;
		this.tvContactUsSubtitle = tvContactUsSubtitle;
		this.etName = etName;
		this.ivDelName = ivDelName;
		this.etContactPhone = etContactPhone;
		this.ivDelPhone = ivDelPhone;
		this.etContactEmail = etContactEmail;
		this.ivDelEmail = ivDelEmail;
		this.etMessage = etMessage;
		this.ivDelMessage = ivDelMessage;
		this.cbVideoChat = cbVideoChat;
		this.tvSubmit = tvSubmit;
		this.webviewContainer = webviewContainer;
	}

	public static DialogContactUsWithAgentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The layout is always inflated unattached, so bind gets the layout's own top view.
		// Inflating with attach set to true would return the parent instead. When attachToParent
		// is true, parent must be non-null for addView to work.
		View root = inflater.inflate(R.layout.dialog_contact_us_with_agent, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/** Looks up each view by id; the first one missing is named in the exception. */
	public static DialogContactUsWithAgentBinding bind(View rootView) {
		// The position of each id here must match its cast and constructor slot below. For
		// example, index 13, cb_video_chat, is cast to CheckBox. A new view must be added at the
		// same position in both places.
		int[] ids = {R.id.ll_agent_info, R.id.iv_avatar, R.id.tv_contact_us_agent_name, R.id.tv_contact_us_title,
				R.id.tv_contact_us_subtitle, R.id.et_name, R.id.iv_del_name, R.id.et_contact_phone, R.id.iv_del_phone,
				R.id.et_contact_email, R.id.iv_del_email, R.id.et_message, R.id.iv_del_message, R.id.cb_video_chat,
				R.id.tv_submit, R.id.webview_container};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
			if (views[i] == null) {
				// getResourceName turns the numeric id into its readable resource name for the
				// message.
				throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
			}
		}
		// A view found under an id but of a different widget type throws ClassCastException here,
		// not the exception above.
		return new DialogContactUsWithAgentBinding((LinearLayout) rootView, (LinearLayout) views[0], (ImageView) views[1],
				(TextView) views[2], (TextView) views[3], (TextView) views[4], (EditText) views[5], (ImageView) views[6],
				(EditText) views[7], (ImageView) views[8], (EditText) views[9], (ImageView) views[10], (EditText) views[11],
				(ImageView) views[12], (CheckBox) views[13], (TextView) views[14], (FrameLayout) views[15]);
	}
}
