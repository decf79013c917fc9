package com.pelmezo.recording2text;

/** Ids of the bindable properties and layout variables, as the bindings' setters notify them. */
public class BR {
    public static final int _all = 0;
    public static final int callback = 1;
    public static final int dialog = 2;
    public static final int fragment = 3;
    public static final int item = 4;
    public static final int mainViewModel = 5;
    public static final int recordViewModel = 6;
    public static final int soundEffect = 8;
    public static final int viewModel = 9;
    public static final int waveViewModel = 10;
}
