/*
 * Shared OkHttp media types; ExtRequstHttp sends string bodies containing both braces as JSON and
 * other non-empty ones as MARKDOWN.
 */
package com.alvaza.base.http;

import okhttp3.MediaType;

class ContentTypes {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static final MediaType FORM_URLENCODED = MediaType.get("application/x-www-form-urlencoded;charset=utf-8");
    public static final MediaType PNG = MediaType.get("image/png");
    public static final MediaType MARKDOWN = MediaType.get("text/x-markdown; charset=utf-8");
}
