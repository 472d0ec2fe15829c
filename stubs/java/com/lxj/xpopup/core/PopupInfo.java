// Stand-in for XPopup (com.github.li-xiaojun:XPopup): the options a popup is shown with; the library is not served here.
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    /** Anchor view of an attached popup. */
    public View atView = null;
    /** Anchor point (screen coordinates) of an attached popup, used when atView is null. */
    public PointF touchPoint = null;
    public PopupPosition popupPosition = null;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public int offsetX;
    public int offsetY;
    public int navigationBarColor = 0;
    /** Navigation bar style of the popup's window (-1: none set). */
    public int navigationBarStyle = -1;
    /** Whether the popup takes focus when shown. */
    public Boolean isRequestFocus = true;
    /** Show and dismiss animation length in ms; negative means none is set. */
    public int animationDuration = -1;
    /** When true, the popup's lifecycle is destroyed on dismiss and it cannot be shown again. */
    public boolean isDestroyOnDismiss = false;
    /** Options the app sets to their defaults; the stand-in has no custom animation, drag or dark theme. */
    public Object customAnimator = null;
    public Object onCreated = null;
    public Object onDismiss = null;
    public Object popupCallback = null;
    public int animationType = 0;
    public boolean enableDrag = true;
    public boolean isDarkTheme = false;
}
