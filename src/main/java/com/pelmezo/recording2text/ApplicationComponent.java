package com.pelmezo.recording2text;

/**
 * Abstract type with no members of its own. Everything it offers comes from the interfaces it
 * lists.
 */
public abstract class ApplicationComponent
    implements OooOO0.OooO0O0.OooO0O0.OooO0O0.OooO0o,
    OooOO0.OooO0O0.OooO0O0.OooO0OO.OooO0OO.OooO0OO.OooO0O0,
    OooOO0.OooO0O0.OooO0OO.OooO00o {

}
