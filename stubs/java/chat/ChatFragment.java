// Stand-in for the live chat service's chat window fragment (ChatFragment.create of the LiveChat Android SDK): a plain
// framework fragment that keeps the licence, group, visitor and custom parameters it is opened with and shows the
// visitor's name; no chat service is reached.
package chat;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class ChatFragment extends Fragment {
    public static final String KEY_LICENCE_NUMBER = "KEY_LICENCE_NUMBER";
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    public static final String KEY_VISITOR_NAME = "KEY_VISITOR_NAME";
    public static final String KEY_VISITOR_EMAIL = "KEY_VISITOR_EMAIL";
    public static final String KEY_CUSTOM_PARAMS = "KEY_CUSTOM_PARAMS";

    public static ChatFragment create(String licenceNumber, String groupId, String visitorName, String visitorEmail,
                                      HashMap<String, String> customParams) {
        Bundle args = new Bundle();
        args.putString(KEY_LICENCE_NUMBER, licenceNumber);
        args.putString(KEY_GROUP_ID, groupId);
        args.putString(KEY_VISITOR_NAME, visitorName);
        args.putString(KEY_VISITOR_EMAIL, visitorEmail);
        args.putSerializable(KEY_CUSTOM_PARAMS, customParams);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        String name = getArguments() == null ? null : getArguments().getString(KEY_VISITOR_NAME);
        view.setText(name == null || name.isEmpty() ? "Live chat" : "Live chat: " + name);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
