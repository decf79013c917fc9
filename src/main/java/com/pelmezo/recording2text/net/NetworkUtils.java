/*
 * Reports connectivity from ConnectivityManager's active NetworkInfo: whether any network is
 * available, or whether a Wi-Fi network is connected.
 */
package com.pelmezo.recording2text.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmezo.recording2text.settings.AppContext;

public class NetworkUtils {
    /**
     * Takes the context from AppContext, so callers need no context of their own.
     */
    public static boolean isNetworkAvailable() {
        return checkNetworkAvailable(AppContext.INSTANCE.getContext());
    }

    /**
     * A null context, no ConnectivityManager or no active network gives false rather than an
     * exception.
     */
    public static boolean checkNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) return false;
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) return false;
        return info.isAvailable();
    }

    /**
     * Unlike checkNetworkAvailable, this does not check the context or manager for null. True
     * needs a network that is connected, not merely available, and of Wi-Fi type.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
