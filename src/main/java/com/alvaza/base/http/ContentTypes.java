package com.alvaza.base.http;

import OooOOOO.o000000;

class ContentTypes {
    public static final o000000 JSON = o000000.OooO0Oo("application/json; charset=utf-8");

    public static final o000000 FORM_URLENCODED = o000000.OooO0Oo("application/x-www-form-urlencoded;charset=utf-8");
    public static final o000000 PNG = o000000.OooO0Oo("image/png");
    /**
     * ExtRequstHttp uses this for any non-empty body string that lacks either brace.
     */
    public static final o000000 MARKDOWN = o000000.OooO0Oo("text/x-markdown; charset=utf-8");
}
