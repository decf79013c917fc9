package com.pelmezo.recording2text.net;

import OooOOOO.o0000;
import OooOOOO.o00000OO;
import OooOOOO.o000OOo;
import OooOOOO.o0O0O00;

import android.util.Log;

import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.broadcast.AppBroadcastsKt;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.settings.AppPreferences;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DomainFallbackInterceptor implements o000OOo {

    // 服务不可用标识
    private void handleServiceDown() {
        // Broadcasts only when the pending flag is not yet set, so repeated failures send one
        // broadcast.
        if (!AppPreferences.getInstance().isPendingFlag()){
            AppPreferences.getInstance().setPendingFlag(true);
            AppBroadcastsKt.sendDomainUnused();
        }
    }
    // 切备用域名
    public o00000OO switchToBackupDomain(o000OOo.OooO00o chain) {
        o00000OO originalRequest = chain.request();
        String url = originalRequest.OooOO0().OooOOO0();
        url = "https://"+url+"/";
        String backupHost = AppUrls.backupUrlMap.get(url);

        if (backupHost==null) return originalRequest;
        Log.e("yccs","备用域名>>"+backupHost);
        o00000OO.OooO00o builder = originalRequest.OooO0oo();
        builder.OooO0Oo("domain",backupHost);
        o00000OO build = builder.OooO0O0();
        String parity = build.OooO0OO("domain");
        // Records the backup host in the list intercept checks, so a later failure on a URL found
        // there is reported as service down instead of switching again.
        AppPreferences.getInstance().takeFirstItem().add(backupHost);
        // 构建新的URL
        o0O0O00 backupUrl = o0O0O00.OooOOo(parity);
        o0O0O00 newUrl = originalRequest.OooOO0()
                .OooOOOo()
                .OooOo0(backupUrl.Oooo00O())
                .OooO0oO(backupUrl.OooOOO0())
                .OooOOO(backupUrl.OooOoO())
                .OooO0OO();

        // 构建新请求
        o00000OO.OooO00o builders =build.OooO0oo();
        o00000OO fromFailTo = builders.OooOO0O(newUrl)
                .OooO0O0();
        return fromFailTo;
    }

    @Override
    public o0000 intercept(o000OOo.OooO00o chain) throws IOException {
        // 请求产品号
        o00000OO currentRequest = chain.request();
        o00000OO.OooO00o requestBuilders = currentRequest.OooO0oo();
        // Retries of the original reuse requestWithProduct; the backup request is built from
        // chain.request() instead.
        requestBuilders.OooO0Oo("X-Product","572");
        o00000OO requestWithProduct = requestBuilders.OooO0O0();

        o0000 response = null;
        try{
            response = chain.proceed(requestWithProduct);
            Log.e("yccs","请求>>"+response);

        }catch (Exception e){
            Log.e("yccs","请求失败>>"+e.toString());
            // 无网络时不切换域名，直接重试原请求
            if (!NetworkUtils.isNetworkAvailable())return chain.proceed(requestWithProduct);
            String originalUrl = chain.request().OooOO0().OooOOO0();
            String urlShow = "https://"+originalUrl+"/";
            Log.e("yccs","请求URL>>"+urlShow);
            boolean isFail = AppPreferences.getInstance().takeFirstItem().contains(urlShow);
            if (isFail){
                Log.e("yccs","请求失败直接弹窗>>");
                // 备用域名也请求失败，直接提示服务不可用
                handleServiceDown();
                // The ServerApiException is caught at once, so callers only ever see an
                // IOException here.
                try {
                    throw new ServerApiException("当前服务不可用",678);
                }catch (Exception e1){
                    throw new IOException("",new Throwable());
                }
            }else {
                try{
                    o00000OO backupReq = switchToBackupDomain(chain);
                    response =  chain.proceed(backupReq);
                    Log.e("yccs","请求失败22>>"+response);
                }catch (Exception ex){
                    // 连接失败场景
                    if (ex instanceof UnknownHostException ||
                            ex instanceof ConnectException ||
                            ex instanceof SocketTimeoutException) {
                        handleServiceDown();
                        try {
                            throw new ServerApiException("当前服务不可用",678);
                        }catch (Exception e1){
                            throw new IOException("",new Throwable());
                        }
                    }
                    // Other exceptions from the backup attempt are only logged; response stays
                    // null and the original request is retried below.
                    Log.e("yccs","请求失败备用域名>>"+ex);
                }
            }
        }
        // 仍无响应时重新发起原请求
        if (response==null) return chain.proceed(requestWithProduct);
        return response;
    }

}
