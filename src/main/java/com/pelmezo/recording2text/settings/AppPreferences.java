/*
 * Keeps the app's general settings in one process-wide instance, backed by the "profile" shared
 * preferences file, with some values also cached in fields. initPrefs must run first, because
 * every method that touches prefs reads the field it sets. loadPrefs then copies the sort styles,
 * oaid, ad channel, noise setting and online config into memory. Setters update the cache and
 * write through with apply(). A second group of methods tracks a VIP usage allowance:
 * isTimeLimitExceeded drives updateElapsedTime, which rolls a stored reset time forward and either
 * adds to or restarts the "elapsedtime" counter.
 */
package com.pelmezo.recording2text.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.common.channel.ChannelChecker;
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog;
import com.pelmezo.recording2text.network.beans.config.OnlineConfigBean;
import com.pelmezo.recording2text.network.beans.local.AliLanguageBean;
import com.pelmezo.recording2text.network.beans.local.AliSceneBean;
import com.pelmezo.recording2text.util.DateUtils;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.rom.ScreenUtil;
import com.google.gson.Gson;
import com.solnero.sensors.bean.UtmSourceValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class AppPreferences {
    private final String tag = AppPreferences.class.getSimpleName();

    private SortStyleSelectDialog.SortStyle enFileSortStyle = SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC;
    private SortStyleSelectDialog.SortStyle importFileSortStyle;

    private SortStyleSelectDialog.SortStyle audioToolsFileSortStyle = SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC;

    private boolean adAllowed = true;

    private String oaid = "";

    private String adChannel = "";

    private boolean nsEnable = true;

    /**
     * Scratch buffer reused by updateElapsedTime: it is emptied and refilled on each call rather
     * than allocated anew.
     */
    StringBuilder builder = new StringBuilder();

    /**
     * Server time read by the latest updateElapsedTime call; it is overwritten on every call.
     */
    long currentTime;

    /**
     * Holds the reset time loaded in updateElapsedTime, and after a rollover the advanced value
     * that was written back.
     */
    long resetTime;

    Gson gson = new Gson();

    private OnlineConfigBean onlineConfig = new OnlineConfigBean();

    private List<String> items = new ArrayList<>();

    /**
     * Static, so the cached id is shared by every caller; empty means not loaded yet.
     */
    private static String uuid = "";

    /**
     * Created eagerly, but prefs stays null until initPrefs is called.
     */
    private static final AppPreferences instance = new AppPreferences();

    private SharedPreferences prefs;

    /**
     * Kept in memory only; it is never written to prefs, so it reverts to false in a new process.
     */
    private boolean pendingFlag = false;

    private AppPreferences() {
        importFileSortStyle = SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC;
    }

    /**
     * Runs only after the policy is agreed, so getUuid keeps returning empty until then; a missing
     * stored id is generated and saved through fetchUuid.
     */
    private void loadUuid() {
        if (hasAgreedPolicy()) {
            uuid = prefs.getString("randomUUID", "");
            if (TextUtils.isEmpty(uuid)) {
                fetchUuid();
            }
        }
    }

    /**
     * Left-pads with '0' recursively until the id is at least 32 characters, and returns longer
     * ids unchanged. For example "abc" gains 29 leading zeros; null is treated as empty and
     * becomes 32 zeros.
     */
    private static String normalizeUuid(String uuid) {
        if (uuid == null) {
            uuid = "";
        }
        if (uuid.length() < 32) {
            return normalizeUuid("0" + uuid);
        }
        return uuid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAudioToolConfig() {
        // Defaults to four zero fields when nothing is stored, and surrounding whitespace is
        // trimmed.
        return prefs.getString("audioToolNew", "0,0,0,0").trim();
    }

    public SortStyleSelectDialog.SortStyle getAudioToolsFileSortStyle() {
        return audioToolsFileSortStyle;
    }

    public SortStyleSelectDialog.SortStyle getEnFileSortStyle() {
        return enFileSortStyle;
    }

    /**
     * Removes duplicates through a HashSet and keeps just one element, which is whichever the set
     * yields first, not necessarily the first inserted. The same list instance is cleared and
     * returned, and it stays empty if items was empty.
     */
    public List<String> takeFirstItem() {
        HashSet<String> set = new HashSet<String>(items);
        items.clear();
        for (String s : set) {
            items.add(s);
            break;
        }
        return items;
    }

    public String getFileType() {
        return prefs.getString("file_type", "RECORDER");
    }

    public long getLimitTimeResetTime() {
        return prefs.getLong("limittime_reset_time", 0);
    }

    public OnlineConfigBean getOnlineConfig() {
        return onlineConfig;
    }

    /**
     * Lazy: the first call with an empty cache goes through loadUuid, and later calls return the
     * static value.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            loadUuid();
        }
        return uuid;
    }

    /**
     * Decodes the stored scene JSON; Gson yields null for the empty default, so null means no
     * scene is saved.
     */
    public AliSceneBean getSelectedScene() {
        String mselectSceneLan = prefs.getString("SelectSceneLan", "");

        AliSceneBean selectScenebean = gson.fromJson(mselectSceneLan, AliSceneBean.class);
        if (selectScenebean != null) {
            for (int i = 0; i < selectScenebean.getList().size(); i++) {
                // j advances by one at the top of each pass, so overlapping neighbour pairs (0,1),
                // (1,2) and so on are each visited once.
                for (int j = 0; j < selectScenebean.getList().get(i).getList().size(); ) {
                    AliLanguageBean alb = selectScenebean.getList().get(i).getList().get(j);
                    j++;
                    if (j < selectScenebean.getList().get(i).getList().size()) {
                        AliLanguageBean alb_second = selectScenebean.getList().get(i).getList().get(j);
                        // Swap the Tx flag and app key of adjacent entries according to the A/B test group
                        if (AbTestConfig.Companion.getInstance().getTestCode() == StateCode.B) {
                            // In group B, a second entry whose text id contains "2" and is marked
                            // Tx hands its Tx flag and app key to the entry before it, and takes
                            // that entry's key in return. The changes apply only to the returned
                            // object and are not saved back.
                            if (alb_second.getTextId().contains("2") && alb_second.isTx()) {
                                String temp_appkey = alb.getAppKey();
                                alb.setTx(true);
                                alb.setAppKey(alb_second.getAppKey());
                                alb_second.setTx(false);
                                alb_second.setAppKey(temp_appkey);
                            }
                        } else {
                            // In other groups the exchange runs the other way: the second entry
                            // takes the Tx flag, and the two app keys are still swapped.
                            if (alb_second.getTextId().contains("2") && !alb_second.isTx()) {
                                String temp_appkey = alb.getAppKey();
                                alb.setTx(false);
                                alb.setAppKey(alb_second.getAppKey());
                                alb_second.setTx(true);
                                alb_second.setAppKey(temp_appkey);
                            }
                        }
                    }
                }
            }
        }
        return selectScenebean;
    }

    public boolean isLimitTimeTriggered() {
        return prefs.getBoolean("TRRIGERLIMITTIME", false);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public SortStyleSelectDialog.SortStyle getImportFileSortStyle() {
        return importFileSortStyle;
    }

    /**
     * Must be called before any other method that uses prefs, and before TranslateUsageStore or
     * TtsConfigStore are first created, since both capture prefs in their constructors.
     */
    public void initPrefs(Context context) {
        prefs = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    /**
     * Each style falls back to CREATE_TIME_DESC when its key has never been written.
     */
    public void loadSortStyles() {
        enFileSortStyle =
                SortStyleSelectDialog.SortStyle.fromValue(
                        prefs.getInt(
                                "KEY_EnFileSortStyle",
                                SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC.getValue()));
        importFileSortStyle =
                SortStyleSelectDialog.SortStyle.fromValue(
                        prefs.getInt(
                                "KEY_ImportFileSortStyle",
                                SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC.getValue()));
        audioToolsFileSortStyle =
                SortStyleSelectDialog.SortStyle.fromValue(
                        prefs.getInt(
                                "KEY_AudioToolsFileSortStyle",
                                SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC.getValue()));
    }

    public void loadPrefs() {
        loadSortStyles();
        oaid = prefs.getString("key_oaid", "");
        adChannel = prefs.getString("KEY_AD_CHANNEL", "");
        nsEnable = prefs.getBoolean("key_ns_enable", true);
        loadOnlineConfig();
    }

    /**
     * Leaves the current config in place when nothing is stored or the JSON decodes to null.
     */
    public void loadOnlineConfig() {
        String json_config = prefs.getString("KEY_ONLINE_CONFIG", "");
        if (!TextUtils.isEmpty(json_config)) {
            Gson gson = new Gson();
            OnlineConfigBean bean = gson.fromJson(json_config, OnlineConfigBean.class);
            if (bean != null) {
                this.onlineConfig = bean;
            }
        }
    }

    public boolean isFlagEnabled(String key) {
        // Unknown keys count as enabled; setFlagTrue and resetBoolean write the same keys.
        return prefs.getBoolean(key, true);
    }

    public boolean isDoubleElevenPeriod() {
        return onlineConfig.is_11_11_during();
    }

    public boolean isFromAdChannel() {
        // Channels accepted by ChannelChecker count as ad channels whatever the stored source is;
        // otherwise the saved utm source must match one of the listed names exactly.
        if (ChannelChecker.isAllowedChannel()) {
            return true;
        }
        return UtmSourceValue.TouTiao.toString().equals(adChannel)
                || UtmSourceValue.TTGuangDianTong.toString().equals(adChannel)
                || UtmSourceValue.Baidu.toString().equals(adChannel)
                || "Sougou".equals(adChannel)
                || "360".equals(adChannel)
                || UtmSourceValue.WeChatAd.toString().equals(adChannel);
    }

    public boolean hasAgreedPolicy() {
        // Reads a separate "PolicyView" file through the application context, so it does not
        // depend on initPrefs.
        SharedPreferences policyPrefs =
                AppContext.INSTANCE
                        .getContext()
                        .getSharedPreferences("PolicyView", Context.MODE_PRIVATE);
        return policyPrefs.getBoolean("agreed", false);
    }

    public boolean isNsEnabled() {
        return nsEnable;
    }

    public boolean isTimeLimitExceeded(long elapsedTime) {
        // Non-VIP users are never limited, and their usage is not recorded.
        if (!UserManager.getInstance().isVip()) {
            return false;
        }
        updateElapsedTime(elapsedTime);

        // The allowance is 108000000 ms, which is 30 hours, measured against the counter that
        // updateElapsedTime has just updated.
        long remainingTime = 108000000L - prefs.getLong("elapsedtime", 0);
        return remainingTime <= 0;
    }

    public boolean isFirstRun() {
        return prefs.getBoolean("isFirstRun", true);
    }

    public boolean isAdAllowed() {
        // VIP status overrides the in-memory flag, and adAllowed is never persisted.
        if (UserManager.getInstance().isVip()) {
            return false;
        }
        return adAllowed;
    }

    public boolean isPendingFlag() {
        return pendingFlag;
    }

    public boolean isWiFiEnable() {
        return prefs.getBoolean("WiFiEnable", false);
    }

    public void setAudioToolConfig(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("audioToolNew", value);
        editor.apply();
    }

    public void resetBoolean(String key) {
        prefs.edit().putBoolean(key, false).apply();
    }

    public void setLimitTimeResetTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("limittime_reset_time", time);
        editor.apply();
    }

    public void updateElapsedTime(long elapsedTime) {
        // Takes "now" from the server time in TokenManager rather than the device clock.
        resetTime = getLimitTimeResetTime();
        currentTime = TokenManager.getInstance().getServerTimeMillis();

        // With no reset time yet, one is built from the current year and month plus the day and
        // clock time of the VIP expiry, which is given in seconds. For example, an expiry on the
        // 15th at 10:00:00 gives a reset on the 15th of this month at 10:00:00. If there is no VIP
        // record, nothing is recorded.
        if (resetTime == 0) {
            if (UserManager.getInstance().getVip() == null) {
                return;
            }
            long expiredTimeStamp = UserManager.getInstance().getVip().getAuthValue() * 1000L;
            builder
                    .delete(0, builder.length())
                    .append(DateUtils.formatTime(currentTime, "yyyy-MM"))
                    .append(DateUtils.formatTime(expiredTimeStamp, "-dd HH:mm:ss"));
            // A parse failure stores 0, so the next call repeats this set-up. Under
            // SimpleDateFormat's default lenient parsing, a day past the month's end rolls into
            // the next month.
            setLimitTimeResetTime(parseDateTime(builder.toString()));
        } else {
            // Despite its name, this constant spans 31 days and is the length of one allowance
            // period.
            long MILLIS_PER_DAY = 31L * 24 * 60 * 60 * 1000;
            // The reset time advances by a single period even if several periods have passed. The
            // counter restarts with this call's time, and the triggered flag is cleared.
            if (currentTime > resetTime) {
                resetTime = resetTime + MILLIS_PER_DAY;
                setLimitTimeResetTime(resetTime);
                addElapsedTime(elapsedTime, false);
                setLimitTimeTriggered(false);
                return;
            }
        }
        // Reached after first-time set-up or while still inside the period, so the time adds to
        // the stored total.
        addElapsedTime(elapsedTime, true);
    }

    public void setFileType(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("file_type", value);
        editor.apply();
    }

    public void setFirstRun(boolean isFirstRun) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstRun", isFirstRun);
        editor.apply();
    }

    public void setSelectedScene(AliSceneBean bean) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SelectSceneLan", gson.toJson(bean));
        editor.apply();
    }

    public void setLimitTimeTriggered(boolean isTriggered) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TRRIGERLIMITTIME", isTriggered);
        editor.apply();
    }

    public void setWiFiEnable(boolean enable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("WiFiEnable", enable);
        editor.apply();
    }

    public void setWxAppId(String appId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("wx_appid", appId);
        editor.apply();
    }

    /**
     * The ROM id, or a random id where the device has none, is stored zero-padded, but the raw id
     * is returned.
     */
    public String fetchUuid() {
        String romId = ScreenUtil.getRomId(AppContext.INSTANCE.getContext());
        if (TextUtils.isEmpty(romId)) {
            // A random UUID without hyphens is already 32 hex characters, so normalizeUuid leaves
            // it unchanged.
            romId = UUID.randomUUID().toString().replace("-", "");
        }
        saveUuid(romId);
        return romId;
    }

    public void setAdChannel(String utmSource) {
        // Empty sources are ignored, so an earlier channel is never cleared by a blank value.
        if (!TextUtils.isEmpty(utmSource)) {
            adChannel = utmSource;
            prefs.edit().putString("KEY_AD_CHANNEL", adChannel).apply();
        }
    }

    public void setNsEnable(boolean nsEnable) {
        Logger.logWtf(tag, "setEnableNs " + nsEnable);
        this.nsEnable = nsEnable;
        prefs.edit().putBoolean("key_ns_enable", nsEnable).apply();
    }

    public void addElapsedTime(long elapsedTime, boolean isContinue) {
        SharedPreferences.Editor editor = prefs.edit();
        // When isContinue is false, the stored total is discarded and the counter restarts at
        // elapsedTime.
        long newElapsedTime = isContinue ? prefs.getLong("elapsedtime", 0) : 0;
        newElapsedTime += elapsedTime;

        editor.putLong("elapsedtime", newElapsedTime);
        editor.apply();
    }

    public void setAudioToolsFileSortStyle(SortStyleSelectDialog.SortStyle sortStyle) {
        audioToolsFileSortStyle = sortStyle;
        prefs.edit().putInt("KEY_AudioToolsFileSortStyle", audioToolsFileSortStyle.getValue()).apply();
    }

    public void setEnFileSortStyle(SortStyleSelectDialog.SortStyle sortStyle) {
        enFileSortStyle = sortStyle;
        prefs.edit().putInt("KEY_EnFileSortStyle", enFileSortStyle.getValue()).apply();
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public void setOaid(String oaid) {
        // Empty values are ignored, so the cached and stored oaid keep their previous value.
        if (!TextUtils.isEmpty(oaid)) {
            this.oaid = oaid;
            prefs.edit().putString("key_oaid", oaid).apply();
        }
    }

    public void setFlagTrue(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    public void setOnlineConfig(OnlineConfigBean bean) {
        this.onlineConfig = bean;
        // Serialises the new bean as JSON, so that loadOnlineConfig can restore it in a later
        // process.
        prefs.edit().putString("KEY_ONLINE_CONFIG", new Gson().toJson(onlineConfig)).apply();
    }

    public void saveUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // The padded form is both cached and stored, while fetchUuid returns the unpadded id to
        // its caller.
        AppPreferences.uuid = normalizeUuid(uuid);
        prefs.edit().putString("randomUUID", AppPreferences.uuid).apply();
    }

    public void setImportFileSortStyle(SortStyleSelectDialog.SortStyle sortStyle) {
        importFileSortStyle = sortStyle;
        prefs.edit().putInt("KEY_ImportFileSortStyle", importFileSortStyle.getValue()).apply();
    }

    public String getWxAppId() {
        return prefs.getString("wx_appid", "");
    }

    public void setAdAllowed(boolean adAllowed) {
        this.adAllowed = adAllowed;
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" local time, 0 when the text is not one. */
    private static long parseDateTime(String text) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    public static AppPreferences getInstance() {
        return instance;
    }
}
