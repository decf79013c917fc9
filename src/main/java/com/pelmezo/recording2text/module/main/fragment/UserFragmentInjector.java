/*
 * Hilt_UserFragment casts its generated component to this and injects UserFragment.
 */
package com.pelmezo.recording2text.module.main.fragment;

public interface UserFragmentInjector {
    void injectUserFragment(UserFragment userFragment);
}
