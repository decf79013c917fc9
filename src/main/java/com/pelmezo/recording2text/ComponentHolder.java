package com.pelmezo.recording2text;

/**
 * Combines AppInjector with the listed interfaces and declares nothing of its own.
 */
public abstract class ComponentHolder
  implements AppInjector,
            dagger.hilt.android.internal.managers.OooO0O0.OooO0O0_2,
            OooOO0.OooO0O0.OooO0OO.OooO00o {

}
