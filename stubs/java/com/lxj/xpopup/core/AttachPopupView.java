// Stand-in for XPopup (com.github.li-xiaojun:XPopup): a popup placed next to an anchor view or touch point; the library is not served here.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams(ViewGroup.LayoutParams source) {
        FrameLayout.LayoutParams lp = super.contentLayoutParams(source);
        lp.gravity = Gravity.TOP | Gravity.START;
        return lp;
    }

    /** Moves the content beside the anchor (below it unless popupPosition says otherwise), shifted by offsetX/offsetY. */
    @Override
    protected void doAttach() {
        View content = getPopupContentView();
        if (content == null || popupInfo == null) {
            return;
        }
        int[] self = new int[2];
        getLocationOnScreen(self);
        Rect anchor;
        if (popupInfo.atView != null) {
            int[] at = new int[2];
            popupInfo.atView.getLocationOnScreen(at);
            anchor = new Rect(at[0], at[1], at[0] + popupInfo.atView.getWidth(), at[1] + popupInfo.atView.getHeight());
        } else if (popupInfo.touchPoint != null) {
            int x = (int) popupInfo.touchPoint.x;
            int y = (int) popupInfo.touchPoint.y;
            anchor = new Rect(x, y, x, y);
        } else {
            // With neither atView nor touchPoint set, the content is left where it is here. The
            // library throws IllegalArgumentException when an attached popup has no anchor.
            return;
        }
        anchor.offset(-self[0], -self[1]);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        PopupPosition position = popupInfo.popupPosition;
        if (position == null) {
            position = anchor.bottom + height <= getHeight() || anchor.top < height
                    ? PopupPosition.Bottom : PopupPosition.Top;
        }
        int left;
        int top;
        switch (position) {
            case Top:
                left = anchor.left;
                top = anchor.top - height;
                break;
            case Left:
                left = anchor.left - width;
                top = anchor.top;
                break;
            case Right:
                left = anchor.right;
                top = anchor.top;
                break;
            case Bottom:
            default:
                left = anchor.left;
                top = anchor.bottom;
                break;
        }
        left += popupInfo.offsetX;
        top += popupInfo.offsetY;
        left = Math.max(0, Math.min(left, getWidth() - width));
        top = Math.max(0, top);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        content.setLayoutParams(lp);
    }
}
