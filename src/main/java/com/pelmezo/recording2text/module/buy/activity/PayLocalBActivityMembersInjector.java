/*
 * Single-method contract whose injectMembers receives a PayLocalBActivity instance.
 */
package com.pelmezo.recording2text.module.buy.activity;

public interface PayLocalBActivityMembersInjector {
    void injectMembers(PayLocalBActivity activity);
}
