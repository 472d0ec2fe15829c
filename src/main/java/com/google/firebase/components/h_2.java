/*
 * Serves two roles. As a component-registrar processor it returns each registrar's components
 * unchanged. As a task continuation it hands the finished task to FcmBroadcastProcessor.c.
 */
package com.google.firebase.components;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.util.List;

public final class h_2 implements ComponentRegistrarProcessor, Continuation {
    @Override
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final Object then(Task task) {
        return FcmBroadcastProcessor.c(task);
    }
}
