/*
 * Calls UserFragment methods on lifecycle events: on creation adapterItemsClick and then
 * subscribeUserInfoBean, and on resume refreshLoginView. Other events and the onAny pass do
 * nothing.
 */
package com.pelmezo.recording2text.module.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UserFragment_LifecycleAdapter implements GeneratedAdapter {
    final UserFragment fragment;

    UserFragment_LifecycleAdapter(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        if (onAny) {
            return;
        } else if (event == Lifecycle.Event.ON_CREATE) {
            // The logger approves the two create-time calls separately, so one can run while the
            // other is refused. Without a logger, both run in this order.
            if (!hasLogger || logger.approveCall("adapterItemsClick", 1)) {
                this.fragment.adapterItemsClick();
            }
            if (!hasLogger || logger.approveCall("subscribeUserInfoBean", 1)) {
                this.fragment.subscribeUserInfoBean();
            }
        } else if (event == Lifecycle.Event.ON_RESUME && (!hasLogger || logger.approveCall("refreshLoginView", 1))) {
            this.fragment.refreshLoginView();
        }
    }
}
