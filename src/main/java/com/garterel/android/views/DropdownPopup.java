/*
 * Builds a PopupWindow and shows it below an anchor view, optionally dimming the host Activity's
 * window. DropdownPopupBuilder fills the popup's public fields, and build() creates the
 * PopupWindow from them, so size, modes and dim settings must be set before build(). The popup is
 * its own dismiss listener, so every close runs dismiss(). dismiss() restores the window alpha and
 * drops the PopupWindow and context, after which show() does nothing.
 */
package com.garterel.android.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class DropdownPopup implements PopupWindow.OnDismissListener {

    /**
     * Set only when build() dims an Activity window, so that dismiss() knows which window to
     * restore.
     */
    public Window window; //为了遮罩层，基于 Activity
    public float dimAmount; //为了遮罩层，基于 Activity
    public boolean dimBackground; //为了遮罩层，基于 Activity

    public Context context;

    /**
     * 弹出框 Popup
     */
    public PopupWindow popupWindow;
    /**
     * 弹出框布局对象
     */
    public View contentView;

    public int width;
    public int height;

    public int inputMethodMode, softInputMode;

    /**
     * 建造者
     */
    public static final class DropdownPopupBuilder {

        /**
         * 需要构造的目标
         */
        public final DropdownPopup popup;

        public DropdownPopupBuilder(final Context context) {
            popup = new DropdownPopup();
            // -1 means the PopupWindow default is kept; build() applies a mode only if it differs
            // from -1.
            popup.inputMethodMode = -1;
            popup.softInputMode = -1;
            popup.dimBackground = false;
            popup.dimAmount = 0;
            popup.context = context;
        }

        /**
         * @param width  弹出框的宽度
         * @param height 弹出框的高度
         */
        public final void setSize(final int width, final int height) {
            // A zero in either dimension makes build() use wrap-content for both and measure the
            // content.
            popup.width = width;
            popup.height = height;
        }

        public final DropdownPopup build() {

            if (popup.contentView == null) {
                popup.contentView = LayoutInflater.from(popup.context).inflate(-1, null);
            }

            //防爆
            final var activity = popup.context instanceof Activity ? (Activity) popup.context : null;
            if (activity != null && popup.dimBackground) {

                // Values outside the open range 0 to 1 fall back to 0.7, so 0 or 1.5 become 0.7
                // while 0.4 stays 0.4. The result is written to the window's alpha along with
                // FLAG_DIM_BEHIND.
                final var dim = popup.dimAmount > 0 && popup.dimAmount < 1 ? popup.dimAmount : 0.7f;

                popup.window = activity.getWindow();

                final var params = popup.window.getAttributes();
                params.alpha = dim;
                popup.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                popup.window.setAttributes(params);
            }

            // For example, 300 x 0 is not both nonzero, so the popup is created as wrap-content
            // and the measured size is stored back into width and height below.
            if (popup.width != 0 && popup.height != 0) {
                popup.popupWindow = new PopupWindow(popup.contentView, popup.width, popup.height);
            } else {
                popup.popupWindow = new PopupWindow(popup.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            var popupWindow = popup.popupWindow;
            popupWindow.setClippingEnabled(true);

            if (popup.inputMethodMode != -1) {
                popupWindow.setInputMethodMode(popup.inputMethodMode);
            }
            if (popup.softInputMode != -1) {
                popupWindow.setSoftInputMode(popup.softInputMode);
            }

            //设置触摸焦点
            popupWindow.setTouchable(true);

            //未指定尺寸时按内容测量
            if (popup.width == 0 || popup.height == 0) {
                // UNSPECIFIED lets the content report its natural size with no parent limit.
                popup.popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                popup.width = popup.popupWindow.getContentView().getMeasuredWidth();
                popup.height = popup.popupWindow.getContentView().getMeasuredHeight();
            }

            //设置监听
            popup.popupWindow.setOnDismissListener(popup);

            //设置弹出窗体可点击
            popup.popupWindow.setFocusable(true);

            // A background drawable, together with the focusable and outside-touchable settings,
            // lets taps outside the popup close it.
            popup.popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            //点击空白处时，隐藏掉pop窗口
            popup.popupWindow.setOutsideTouchable(true);
            //刷新状态
            popup.popupWindow.update();

            return popup;
        }


    }


    /**
     * Restores full window alpha and removes the dim flag first. If the popup is showing, it then
     * closes it and drops the PopupWindow and context, which makes later show() calls return
     * early.
     */
    public void dismiss() {

        //设置窗口透明度
        if (window != null) {
            final var params = window.getAttributes();
            params.alpha = 1f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }

        //判断是否打开
        if (popupWindow != null && popupWindow.isShowing()) {
            //关闭
            popupWindow.dismiss();

            popupWindow = null;

            if (context != null) {
                context = null;
            }
        }
    }

    public void show(final View parentView) {

        //防爆
        if (context == null) {
            return;
        }

        if (!(context instanceof Activity)) {
            return;
        }

        final var activity = (Activity) context;

        // Showing a window on a finishing or destroyed Activity would fail, so these checks return
        // early.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        //显示前先把内容视图从原父布局移除
        if (contentView != null) {
            // A view can have only one parent, so the content is detached before the PopupWindow
            // takes it.
            final var parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        if (popupWindow != null) {
            // Anchored directly below parentView with no extra offset.
            popupWindow.showAsDropDown(parentView, 0, 0);
        }
    }

    /**
     * Shows the popup below parentView and returns it, so callers can keep it to dismiss later.
     */
    public DropdownPopup showAsDropDown(final View parentView) {
        show(parentView);
        return this;
    }

    @Override
    public void onDismiss() {
        // Every close, including outside taps and the back key, goes through dismiss() so the dim
        // is undone.
        dismiss();
    }
}
