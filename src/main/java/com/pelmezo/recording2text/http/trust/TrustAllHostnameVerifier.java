/*
 * Forwards every hostname check to the platform's default HttpsURLConnection verifier, so it
 * accepts exactly the hosts that verifier accepts.
 */
package com.pelmezo.recording2text.http.trust;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier -- uses the platform default.
 *
 */
public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
