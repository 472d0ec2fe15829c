// Stand-in for the toast library's offset style: another style, moved [offset] pixels further along y.
package toaststyle;

import android.content.Context;
import android.view.View;

public class OffsetToastStyle implements IToastStyle {
    private final IToastStyle style;
    private final int offset;

    public OffsetToastStyle(IToastStyle style, int offset) {
        this.style = style;
        this.offset = offset;
    }

    public IToastStyle getStyle() { return style; }

    @Override public View createView(Context context) { return style.createView(context); }
    @Override public int getGravity() { return style.getGravity(); }
    @Override public int getXOffset() { return style.getXOffset(); }
    @Override public int getYOffset() { return style.getYOffset() + offset; }
    @Override public float getHorizontalMargin() { return style.getHorizontalMargin(); }
    @Override public float getVerticalMargin() { return style.getVerticalMargin(); }
}
