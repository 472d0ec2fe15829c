// Stand-in for XPopup (com.github.li-xiaojun:XPopup): a popup whose content sits in the middle of the screen; the library is not served here.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams(ViewGroup.LayoutParams source) {
        FrameLayout.LayoutParams lp = super.contentLayoutParams(source);
        lp.gravity = Gravity.CENTER;
        return lp;
    }
}
