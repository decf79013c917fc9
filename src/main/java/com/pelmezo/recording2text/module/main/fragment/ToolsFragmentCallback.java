/*
 * Single-method callback interface that hands a ToolsFragment instance to whatever implements it.
 */
package com.pelmezo.recording2text.module.main.fragment;

public interface ToolsFragmentCallback {
    void onToolsFragmentSelected(ToolsFragment fragment);
}
