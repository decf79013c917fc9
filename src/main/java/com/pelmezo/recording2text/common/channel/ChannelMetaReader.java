/*
 * Reads string meta-data declared for the application in its manifest, through PackageManager with
 * GET_META_DATA. getSensorsChannel is the one named lookup built on the generic reader, and
 * ChannelChecker depends on it. Every failure path returns null, so callers must treat null as "no
 * value".
 */
package com.pelmezo.recording2text.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelmezo.recording2text.util.Logger;

/**
 * 渠道元数据读取工具类
 * <p>
 * 提供读取AndroidManifest中meta-data配置信息的方法，
 * 主要用于获取应用的渠道信息和其他配置参数。
 * </p>
 */

public class ChannelMetaReader {
    /**
     * 从应用的AndroidManifest中读取指定的meta-data值
     *
     * @param context 上下文环境
     * @param key     meta-data的键名
     * @return 返回与键名对应的值，如果找不到则返回null
     */
    public static String readMetaData(Context context, String key) {
        // A null context or empty key returns null immediately, without querying the package
        // manager.
        if (context == null || TextUtils.isEmpty(key)) {
            Logger.logWarn("ChannelUtil", "getAppMetaData return null " + key);
            return null;
        }
        String metaData = null;

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (info.metaData != null) {
                    // Bundle.getString yields null when the key is absent or maps to a non-String
                    // value, so metaData stays null in those cases too.
                    metaData = info.metaData.getString(key);
                }


            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logWarn("ChannelUtil", "channelNumber " + e);
        }
        Logger.logWtf("ChannelUtil", "getAppMetaData " + metaData);

        return metaData;
    }

    /**
     * 获取神策统计专用的渠道标识
     *
     * @param context 上下文环境
     * @return 渠道标识字符串
     */
    public static String getSensorsChannel(Context context) {
        // The key is fixed, so a missing SENSORS_CHANNEL entry makes this return null.
        return readMetaData(context, "SENSORS_CHANNEL");
    }


}
