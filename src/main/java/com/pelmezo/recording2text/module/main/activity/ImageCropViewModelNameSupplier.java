package com.pelmezo.recording2text.module.main.activity;

import OooOO0.OooO0OO.OooO_2;

import OooOO0o.OooO00o.oo0o0Oo;

/**
 * Passes the name through OooO_2.OooO0Oo, then returns it unchanged.
 */
public final class ImageCropViewModelNameSupplier implements oo0o0Oo {
    public static String getString() {
        String className = ImageCropViewModelName.getClassName();
        OooO_2.OooO0Oo(className);
        return className;
    }
}
