/*
 * Declares the single method through which the generated component injects
 * AccountSecurityActivity.
 */
package com.pelmezo.recording2text.module.other.activity;

public interface AccountSecurityActivityInjector {
    void inject(AccountSecurityActivity accountSecurityActivity);
}
