/*
 * Keeps the current TxAccessTokenBean and AliAccessTokenBean in memory and tracks the offset
 * between the server clock and the device clock. setServerTime records a server time in seconds,
 * works out the offset and saves it to shared preferences. Until a server time is set in this
 * process, the corrected clock uses the saved offset, or 0 if none was saved. The corrected clock
 * supplies request timestamps and the Ali token expiry check.
 */
package com.pelmezo.recording2text.auth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmezo.recording2text.network.beans.translate.AliAccessTokenBean;
import com.pelmezo.recording2text.network.beans.translate.TxAccessTokenBean;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.util.Logger;

import java.util.concurrent.TimeUnit;

public class TokenManager {

    private String tag = "PublicBeanManager";
    /**
     * Static, but assigned in the constructor; the holder class runs that constructor once, on the
     * first getInstance call.
     */
    private static SharedPreferences prefs;


    // Access Token
    private TxAccessTokenBean txToken;
    private AliAccessTokenBean aliToken;
    /**
     * Stays null until setServerTime runs; isServerTimeUnknown and the fallbacks below depend on
     * that null.
     */
    private Long serverTime = null;
    private long mDeviationTime = 0;

    private TokenManager() {
        prefs = AppPreferences.getInstance().getPrefs();
    }

    public static TokenManager getInstance() {
        return SingletonHolder.instance;
    }

    private long getDeviationTime() {
        // The in-memory offset wins once a server time is known; before that, the value persisted
        // by an earlier setServerTime is used.
        return isServerTimeUnknown() ? prefs.getLong("deviation_time", 0) : mDeviationTime;
    }

    public String getTxCredentialToken() {
        return null == txToken ? null : txToken.getCredentials().getToken();
    }

    public AliAccessTokenBean getAliToken() {
        return aliToken;
    }

    public TxAccessTokenBean getTxToken() {
        return txToken;
    }

    /** The corrected server clock in seconds, the timestamp the signed requests send. */
    public Long getServiceTime() {
        return getServerTimeSeconds();
    }

    public Long getServiceTimeMs() {
        return getCorrectedTimeMillis();
    }

    public Long getServerTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(getCorrectedTimeMillis());
    }

    /**
     * Returns the last server time set, scaled to milliseconds and not advanced by time elapsed
     * since; falls back to the device clock.
     */
    public Long getServerTimeMillis() {
        if (isServerTimeUnknown()) {
            return System.currentTimeMillis();
        } else
            return serverTime * 1000;
    }

    public Long getCorrectedTimeMillis() {

        // Example: an offset of 30 s with the device at 1,000,000 ms gives 1,030,000 ms.
        return System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(getDeviationTime());

    }



    public String getAliTaskToken() {
        return null == aliToken ? null : aliToken.getTasktoken();
    }

    public boolean isAliTokenValid() {
        boolean result = false;
        if (null != aliToken) {
            // The token timestamp is compared in seconds against the corrected clock; a token
            // counts as valid only if it is not yet past and its task token is non-empty.
            if (getServerTimeSeconds() > aliToken.getTimestamp()) {
                Logger.logWtf(tag, "AliAccessTokenBean 过期。服务器时间：" + getServerTimeSeconds() + " accesstoken时间：" + aliToken.getTimestamp());
                result = false;
            } else {
                result = !TextUtils.isEmpty(aliToken.getTasktoken());
            }
        }
        return result;
    }

    public boolean isServerTimeUnknown() {
        return null == serverTime;
    }

    public void setAliToken(AliAccessTokenBean aliToken) {
        this.aliToken = aliToken;
    }



    public void setServerTime(long stimeSeconds) {
        serverTime = stimeSeconds;
        // toSeconds truncates. For example, server 1000 s with the device at 995,400 ms gives 995
        // s and an offset of 5 s.
        mDeviationTime = stimeSeconds - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        Logger.logTrace(tag, "setServerTime "+stimeSeconds + " mDeviationTime:" +mDeviationTime+" System.currentTimeMillis():"+System.currentTimeMillis());
        prefs.edit().putLong("deviation_time", mDeviationTime).apply();
    }

    public void setTxToken(TxAccessTokenBean txToken) {
        this.txToken = txToken;
    }

    private static class SingletonHolder {
        private static final TokenManager instance = new TokenManager();
    }
}
