// Stand-in for the toast library's layout style: the toast's view is inflated from a layout whose text view has the id android:id/message.
package toaststyle;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

public class ToastStyle implements IToastStyle {
    private final int layoutId;
    private final int gravity;
    private final int xOffset;
    private final int yOffset;
    private final float horizontalMargin;
    private final float verticalMargin;

    public ToastStyle(int layoutId, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    /** A layout shown at the top of the screen, [yOffset] pixels down. */
    public ToastStyle(int layoutId, int yOffset) {
        this(layoutId, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset, 0f, 0f);
    }

    public int getLayoutId() { return layoutId; }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override public int getGravity() { return gravity; }
    @Override public int getXOffset() { return xOffset; }
    @Override public int getYOffset() { return yOffset; }
    @Override public float getHorizontalMargin() { return horizontalMargin; }
    @Override public float getVerticalMargin() { return verticalMargin; }
}
