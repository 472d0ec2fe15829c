// Stand-in for the toast library's default style: white text on a dark box in the middle of the screen.
package toaststyle;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class DefaultToastStyle implements IToastStyle {
    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setId(android.R.id.message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    @Override public int getGravity() { return Gravity.CENTER; }
    @Override public int getXOffset() { return 0; }
    @Override public int getYOffset() { return 0; }
    @Override public float getHorizontalMargin() { return 0f; }
    @Override public float getVerticalMargin() { return 0f; }
}
