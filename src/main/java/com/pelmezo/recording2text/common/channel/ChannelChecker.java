/*
 * Answers channel and locale questions for the app. Each channel check reads the SENSORS_CHANNEL
 * manifest value through ChannelMetaReader on every call, without caching it. isAllowedChannel and
 * isChineseLocale use the app-wide AppContext context, while the other two channel methods use the
 * Context the caller passes. A missing or empty channel makes the boolean checks return false and
 * the suffix method return an empty string.
 */
package com.pelmezo.recording2text.common.channel;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.pelmezo.recording2text.settings.AppContext;

import java.util.Locale;

/**
 * 渠道检测工具（基于项目的ChannelMetaReader）
 */
public class ChannelChecker {

    /**
     * 是否禁用
     *
     * @return 始终为false
     */
    public static boolean isDisabled() {
        return false;
    }


    /**
     * 检查是否是允许的渠道
     *
     * @return true-是允许的渠道
     * 适用于   "DouYin",
     *     "KuaiShou",
     *     "CPC",
     *     "Solnero",
     *     "TouTiao" 前缀
     */
    public static boolean isAllowedChannel() {

        String  channel = ChannelMetaReader.getSensorsChannel(AppContext.getContext());
        Log.e("MGC", "渠道名称:" + channel);

        // A null or empty channel is rejected first. After that, TouTiao is matched by prefix and
        // the other four names must match exactly, so "TouTiao10909" passes but "DouYin2" fails.
        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        // 判断是否是指定的渠道
        return channel.startsWith("TouTiao")
                || "DouYin".equals(channel)
                || "CPC".equals(channel)
                || "Solnero".equals(channel)
                || "KuaiShou".equals(channel);
    }


    /**
     * 判断是否为中文
     * @return true=中文，false=非中文
     */
    public static boolean isChineseLocale() {
        Context context = AppContext.getContext();
        Configuration config = context.getResources().getConfiguration();
        // The locale comes from the configuration of the app-wide context's resources, not from a
        // context the caller supplies.
        Locale currentLocale = config.locale;
        String language = currentLocale.getLanguage().toLowerCase(Locale.ROOT);
        return language.contains("zh"); // 支持所有中文变体（简体/繁体）

    }



    /**
     * 检查是否是今日头条渠道
     *
     * @param context 上下文
     * @return true-是今日头条渠道
     */
    public static boolean isTouTiaoChannel(Context context) {
        String channel = ChannelMetaReader.getSensorsChannel(context);

        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        // TouTiao渠道都以TouTiao开头
        return channel.startsWith("TouTiao");
    }

    /**
     * 获取渠道名称后缀
     *
     * @param context 上下文
     * @return TouTiao10909=10909，其他渠道返回空串
     */
    public static String getChannelSuffix(Context context) {
        String channel = ChannelMetaReader.getSensorsChannel(context);

        if (!TextUtils.isEmpty(channel) && channel.startsWith("TouTiao")) {
            // replace removes every occurrence of "TouTiao", so "TouTiao10909" becomes "10909".
            return channel.replace("TouTiao", "");
        }

        return "";
    }

}
