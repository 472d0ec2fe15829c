// Stand-in for XPopup (com.github.li-xiaojun:XPopup): a popup that is laid over the activity's content, shows the subclass's layout, and dismisses on an outside tap or Back; the library is not served here.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private static final int SHADOW_COLOR = Color.argb(0x7f, 0, 0, 0);

    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private boolean isCreated = false;
    private View implView;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** Layout of the popup's own content; 0 when the subclass builds it in addInnerContent. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Inflates getImplLayoutId() as the popup's content. */
    protected void addInnerContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0 && implView == null) {
            View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            setImplView(view);
        }
    }

    /** Puts a view built in code in as the popup's content. */
    protected void setImplView(View view) {
        if (implView != null) {
            removeView(implView);
        }
        implView = view;
        addView(view, contentLayoutParams(view.getLayoutParams()));
    }

    /** Where the content sits in the full-screen popup; subclasses choose the gravity. */
    protected FrameLayout.LayoutParams contentLayoutParams(ViewGroup.LayoutParams source) {
        int width = source != null ? source.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = source != null ? source.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(width, height);
    }

    /** The popup's content view (the inflated implementation layout). */
    public View getPopupContentView() {
        return implView;
    }

    protected int getMaxWidth() {
        return popupInfo != null ? popupInfo.maxWidth : 0;
    }

    protected int getMaxHeight() {
        return popupInfo != null ? popupInfo.maxHeight : 0;
    }

    protected int getPopupWidth() {
        return popupInfo != null ? popupInfo.popupWidth : 0;
    }

    protected int getPopupHeight() {
        return popupInfo != null ? popupInfo.popupHeight : 0;
    }

    /** Called once, the first time the popup is shown, after its content is inflated. */
    protected void onCreate() {
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context");
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        popupStatus = PopupStatus.Showing;
        if (!isCreated) {
            isCreated = true;
            addInnerContent();
            applySize();
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? SHADOW_COLOR : Color.TRANSPARENT);
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        host.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // The popup turns Show as soon as this posted block runs, with no show animation. The
        // library animates the popup in before it counts as shown.
        post(() -> {
            if (popupStatus != PopupStatus.Showing) {
                return;
            }
            doAttach();
            // Focus is taken even when popupInfo.isRequestFocus is false, unlike the library,
            // which then leaves focus where it is.
            requestFocus();
            popupStatus = PopupStatus.Show;
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        });
        return this;
    }

    /** Places the content once the popup is laid out; attached popups move it next to their anchor. */
    protected void doAttach() {
    }

    private void applySize() {
        if (implView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = implView.getLayoutParams();
        if (getPopupWidth() > 0) {
            lp.width = getPopupWidth();
        }
        if (getPopupHeight() > 0) {
            lp.height = getPopupHeight();
        }
        implView.setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (implView == null) {
            return;
        }
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        boolean tooWide = maxWidth > 0 && implView.getMeasuredWidth() > maxWidth;
        boolean tooHigh = maxHeight > 0 && implView.getMeasuredHeight() > maxHeight;
        if (tooWide || tooHigh) {
            int w = tooWide ? maxWidth : implView.getMeasuredWidth();
            int h = tooHigh ? maxHeight : implView.getMeasuredHeight();
            implView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        clearFocus();
        // The popup is removed at once, with no dismiss animation. The library animates it out
        // before removing it.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = PopupStatus.Dismiss;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && implView != null) {
            Rect rect = new Rect();
            implView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())
                    && popupInfo != null && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        }
        // The popup takes every touch, so the screen underneath does not react while it shows.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && popupStatus == PopupStatus.Show) {
            if (popupInfo != null && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
