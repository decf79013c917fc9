package com.alvaza.base.http;

import OooOOOO.OooOOOO_2;
import OooOOOO.OooOo00;
import OooOOOO.o0000;
import OooOOOO.o00000;
import OooOOOO.o00000OO;
import OooOOOO.o0000O00;
import OooOOOO.o0000Ooo;
import OooOOOO.o0Oo0oo;

import android.text.TextUtils;

import java.util.ArrayList;

public class ExtRequstHttp {

    /**
     * 做ExtUriRequest请求,同步时返回响应内容；传入callback时异步执行并返回空串
     */
    public static String doMake(final OooOOOO_2 call,
                                o00000 client,
                                ArrayList<NameValuePair> headers,
                                ExtUriRequest request,
                                OooOo00 callback

    ) throws Exception {
        try {
            boolean isAsync = callback != null;
            o00000OO.OooO00o builder = new o00000OO.OooO00o();
            if (headers != null) {
                for (int i = 0, len = headers.size(); i < len; i++) {
                    NameValuePair p = headers.get(i);
                    builder.OooO00o(p.getKey(), p.getValue());
                }
            }
            // Added after the caller's headers.
            builder.OooO00o("Connection", "Keep-Alive");
            builder.OooO00o("Charset", "UTF-8");
            if (request != null) {
                builder.OooOO0(request.getUrl());
                ArrayList<NameValuePair> params =
                        request.getParams();
                o0Oo0oo.OooO00o fBuilder = new o0Oo0oo.OooO00o();
                // A non-null list sets a form body even when it is empty.
                if (params != null) {
                    int psize = params.size();
                    if (psize > 0) {
                        for (int i = 0; i < psize; i++) {
                            NameValuePair nvp = params.get(i);
                            fBuilder.OooO00o(nvp.getKey(), nvp.getValue());
                        }
                    }

                    builder.OooO0oO(fBuilder.OooO0OO());
                }
                String bodyContent = request.getParamStr();
                if (!TextUtils.isEmpty(bodyContent)) {
                    // Any body containing both braces is sent as JSON. For example "a={b}" counts
                    // as JSON, while "[1,2]" goes as markdown. The body is trimmed either way.
                    if (bodyContent.contains("{") && bodyContent.contains("}")) {
                        builder.OooO0oO(o0000Ooo.create(ContentTypes.JSON, bodyContent.trim()));
                    } else {
                        builder.OooO0oO(o0000Ooo.create(ContentTypes.MARKDOWN, bodyContent.trim()));
                    }
                }

            }
            o00000OO okRequest = builder.OooO0O0();

            String s = "";
            OooOOOO_2 newCall = client.OooO00o(okRequest);
            // With a callback the call is enqueued and "" is returned at once. The response then
            // reaches only the callback.
            if (isAsync)
                newCall.OooO0OO(callback);
            else {
                o0000 ResponseBody = newCall.execute();
                // If the success check fails or there is no body, the synchronous result stays "".
                if (ResponseBody != null && ResponseBody.OooOo0o()) {

                    o0000O00 rspBody = ResponseBody.OooO0OO();

                    if (rspBody != null) {
                        s = rspBody.string();
                    }
                }
            }

            return s;

        } catch (Exception e) {
            // Exceptions reach the caller unchanged.
            throw e;
        }
    }

}
