package com.alvaza.base.http;

import java.util.ArrayList;
import java.util.Map;

/**
 * A request for ExtRequstHttp: the URL and either form fields (getParams) or a body string
 * (getParamStr).
 */
public class ExtUriRequest {

    private String url;
    private ArrayList<NameValuePair> params;
    private String paramStr;

    public ExtUriRequest(String url, NameValuePair... pairs) {
        this.url = url;
        if (pairs != null) {
            params = new ArrayList<NameValuePair>();
            for (NameValuePair p : pairs)
                params.add(p);
        }
    }

    public ExtUriRequest(String url, Map<String, String> data) {
        this.url = url;
        if (data != null) {
            params = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> e : data.entrySet())
                params.add(new NameValuePair(e.getKey(), e.getValue()));
        }
    }

    public ExtUriRequest(String url, ArrayList<NameValuePair> data) {
        this.url = url;
        this.params = data;
    }

    public ExtUriRequest(String url, String paramStr) {
        this.url = url;
        this.paramStr = paramStr;
    }

    public void setFormData(ArrayList<NameValuePair> params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<NameValuePair> getParams() {
        return params;
    }

    public String getParamStr() {
        return paramStr;
    }

    /** Drops the request's data once it is done with. */
    public void recycle() {
        url = null;
        params = null;
        paramStr = null;
    }
}
