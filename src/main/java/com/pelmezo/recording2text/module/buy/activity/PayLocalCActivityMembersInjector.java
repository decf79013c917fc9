/*
 * Single-method contract whose injectMembers receives a PayLocalCActivity instance.
 */
package com.pelmezo.recording2text.module.buy.activity;

public interface PayLocalCActivityMembersInjector {
    void injectMembers(PayLocalCActivity activity);
}
