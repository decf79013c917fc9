/*
 * Hilt_MainFragment casts its generated component to this and injects MainFragment.
 */
package com.pelmezo.recording2text.module.main.fragment;

public interface MainFragmentInjector {
    void injectMainFragment(MainFragment mainFragment);
}
