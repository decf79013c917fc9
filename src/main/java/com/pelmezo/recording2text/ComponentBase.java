package com.pelmezo.recording2text;

/**
 * Abstract type that only combines the listed interfaces and declares no members of its own.
 */
public abstract class ComponentBase implements
    OooOO0.OooO0O0.OooO0O0.OooO0O0.OooO0O0,
    dagger.hilt.android.internal.managers.OooO00o.OooO00o_2,
    dagger.hilt.android.internal.managers.OooO0O0.OooO0o,
    OooOO0.OooO0O0.OooO0OO.OooO00o {

}
