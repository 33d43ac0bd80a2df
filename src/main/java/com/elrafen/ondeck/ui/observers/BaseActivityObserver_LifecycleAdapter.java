/*
 * Adapter for the annotation-based lifecycle API that routes each lifecycle event to the matching
 * abstract method of BaseActivityObserver. The lifecycle runtime calls callMethods once per event;
 * every branch that matches returns at once, so exactly one method runs for each handled event.
 * When a MethodCallsLogger is supplied, it must approve the call by method name first, which lets
 * the runtime stop the same method from running twice for one event.
 */
package com.elrafen.ondeck.ui.observers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseActivityObserver_LifecycleAdapter implements GeneratedAdapter {

    final BaseActivityObserver receiver;

    BaseActivityObserver_LifecycleAdapter(BaseActivityObserver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                      MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is bound to ON_ANY, so those dispatches do nothing.
        if (onAny) {
            return;
        }
        // Events with no branch here, such as ON_DESTROY, fall through and call nothing.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onActivityResumed", 1)) {
                receiver.onActivityResumed();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onActivityPaused", 1)) {
                receiver.onActivityPaused();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onActivityStarted", 1)) {
                receiver.onActivityStarted();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onActivityStopped", 1)) {
                receiver.onActivityStopped();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onActivityCreated", 1)) {
                receiver.onActivityCreated();
            }
            return;
        }
    }
}
