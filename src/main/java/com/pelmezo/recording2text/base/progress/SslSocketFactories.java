/*
 * Builds a socket factory from an SSLContext for the "SSL" protocol, initialised with null key and
 * trust managers, so JSSE uses its installed defaults. Any failure is swallowed and null is
 * returned, so callers must handle null.
 */
package com.pelmezo.recording2text.base.progress;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslSocketFactories {
    public static SSLSocketFactory createTrustAllFactory() {
        SSLSocketFactory trustAllFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, (TrustManager[]) null, new SecureRandom());
            trustAllFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // no-op
        }
        return trustAllFactory;
    }
}
