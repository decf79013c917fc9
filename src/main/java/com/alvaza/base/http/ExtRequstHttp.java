/*
 * Builds one OkHttp request from a header list and an ExtUriRequest. It then either runs the
 * request on the calling thread and returns the body text, or enqueues it with the callback and
 * returns an empty string. The body is chosen in two stages: first a form body from getParams,
 * then, if getParamStr is non-empty, a string body that replaces it. The call array lets callers
 * such as HttpRequestTask reach the created Call so it can be cancelled.
 */
package com.alvaza.base.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.FormBody;

import android.text.TextUtils;

import java.util.ArrayList;

public class ExtRequstHttp {

    /**
     * 做ExtUriRequest请求,同步时返回响应内容；传入callback时异步执行并返回空串
     * A non-null call array receives the created Call in its first slot, so it can be cancelled.
     */
    public static String doMake(final Call[] call,
                                OkHttpClient client,
                                ArrayList<NameValuePair> headers,
                                ExtUriRequest request,
                                Callback callback

    ) throws Exception {
        try {
            boolean isAsync = callback != null;
            Request.Builder builder = new Request.Builder();
            if (headers != null) {
                for (int i = 0, len = headers.size(); i < len; i++) {
                    NameValuePair p = headers.get(i);
                    builder.addHeader(p.getKey(), p.getValue());
                }
            }
            // addHeader appends rather than replaces, so a caller header with the same name is
            // sent alongside these fixed ones.
            builder.addHeader("Connection", "Keep-Alive");
            builder.addHeader("Charset", "UTF-8");
            if (request != null) {
                builder.url(request.getUrl());
                ArrayList<NameValuePair> params =
                        request.getParams();
                FormBody.Builder fBuilder = new FormBody.Builder();
                // A non-null but empty params list still makes the request a POST with an empty
                // form body; a null list leaves it a GET unless a string body follows.
                if (params != null) {
                    int psize = params.size();
                    if (psize > 0) {
                        for (int i = 0; i < psize; i++) {
                            NameValuePair nvp = params.get(i);
                            fBuilder.add(nvp.getKey(), nvp.getValue());
                        }
                    }

                    builder.post(fBuilder.build());
                }
                String bodyContent = request.getParamStr();
                if (!TextUtils.isEmpty(bodyContent)) {
                    // Both braces anywhere select JSON: "{\"a\":1}" goes as application/json and
                    // "a=1" as text/x-markdown, trimmed either way.
                    if (bodyContent.contains("{") && bodyContent.contains("}")) {
                        builder.post(RequestBody.create(ContentTypes.JSON, bodyContent.trim()));
                    } else {
                        builder.post(RequestBody.create(ContentTypes.MARKDOWN, bodyContent.trim()));
                    }
                }

            }
            Request okRequest = builder.build();

            String s = "";
            Call newCall = client.newCall(okRequest);
            // The Call is stored before enqueue or execute, so a cancel from another thread can
            // reach it while it is running.
            if (call != null)
                call[0] = newCall;
            if (isAsync)
                newCall.enqueue(callback);
            else {
                Response ResponseBody = newCall.execute();
                // Only a 2xx response yields text; any other status returns the empty string, the
                // same result as an empty body.
                if (ResponseBody != null && ResponseBody.isSuccessful()) {

                    ResponseBody rspBody = ResponseBody.body();

                    if (rspBody != null) {
                        s = rspBody.string();
                    }
                }
                // string() already closes the body after a successful read; this close also covers
                // unsuccessful responses.
                if (ResponseBody != null && ResponseBody.body() != null) {
                    ResponseBody.body().close();
                }
            }

            return s;

        } catch (Exception e) {
            throw e;
        }
    }

}
