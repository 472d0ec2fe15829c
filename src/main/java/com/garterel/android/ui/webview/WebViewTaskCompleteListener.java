package com.garterel.android.ui.webview;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

/**
 * One class serves two callbacks. The field types depend on which one is used, and a mismatch
 * throws ClassCastException.
 */
public final class WebViewTaskCompleteListener implements OnCompleteListener, k3.a_2.a_3 {
    public final Object target;
    public final Object items;

    @Override // k3.a_2.a_3
    public final Object execute() {
        // Requires target to be an i3.l_2 and items an Iterable. Always returns null.
        i3.l_2 owner = (i3.l_2) target;
        Iterable iterable = (Iterable) items;
        owner.c.e(iterable);
        return null;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Here target must be a ReviewManager and items the WebViewActivity.
        WebViewActivity.onReviewFlowComplete((ReviewManager) target, (WebViewActivity) items, task);
    }

    public WebViewTaskCompleteListener(Object obj, Object obj2) {
        this.target = obj;
        this.items = obj2;
    }
}
