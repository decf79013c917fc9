/*
 * Keeps one process-wide WeChat API client. register builds the client for an app id and registers
 * that id with WeChat. getWxApi hands the same client to the login activity and returns null until
 * register has run.
 */
package com.pelmezo.recording2text.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApiManager {

    private IWXAPI wxApi;
    private static WXApiManager sInstance = null;
    
    private WXApiManager() {}

    public static WXApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new WXApiManager();
        }
        return sInstance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public IWXAPI register(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        wxApi.registerApp(appId);
        // Registers the app id again each time the refresh broadcast arrives, using the client and
        // appId captured by this call.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                wxApi.registerApp(appId);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        return wxApi;
    }
}
