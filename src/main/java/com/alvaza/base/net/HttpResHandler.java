package com.alvaza.base.net;

import com.alvaza.base.http.AsyncHttpResponseHandler;

/**
 * The response handler HttpClient.asyncPost takes with a list of form fields.
 */
public class HttpResHandler extends AsyncHttpResponseHandler {
}
