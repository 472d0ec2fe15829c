package com.garterel.android.ui.webview;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

/**
 * The review request's completion callback. (R8 had merged it with a library callback,
 * datatransport's SynchronizationGuard.CriticalSection recording uploaded events; that half is
 * no part of the app and is left out.)
 */
public final class WebViewTaskCompleteListener implements OnCompleteListener {
    public final Object target;
    public final Object items;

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
