/*
 * An OkHttp interceptor that adds an X-Product header to each request. When sending throws while a
 * network is up, it retries once against a backup host looked up by the failing host. Backup hosts
 * already used are kept in a list from AppPreferences. A failure on a host found in that list, or
 * a connection-type failure on the backup, sets a pending flag, broadcasts that the domain is
 * unusable and ends the call with an IOException.
 */
package com.pelmezo.recording2text.net;

import okhttp3.Response;
import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.HttpUrl;

import android.util.Log;

import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.broadcast.AppBroadcastsKt;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.settings.AppPreferences;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DomainFallbackInterceptor implements Interceptor {

    // 服务不可用标识
    private void handleServiceDown() {
        // The pending flag guards the broadcast: while it stays set, further failures send no new
        // broadcast.
        if (!AppPreferences.getInstance().isPendingFlag()){
            AppPreferences.getInstance().setPendingFlag(true);
            AppBroadcastsKt.sendDomainUnused();
        }
    }
    // 切备用域名
    public Request switchToBackupDomain(Interceptor.Chain chain) {
        Request originalRequest = chain.request();
        String url = originalRequest.url().host();
        url = "https://"+url+"/";
        String backupHost = AppUrls.backupUrlMap.get(url);

        // With no backup for this host, the unchanged original request is returned and intercept
        // sends it again.
        if (backupHost==null) return originalRequest;
        Log.e("yccs","备用域名>>"+backupHost);
        Request.Builder builder = originalRequest.newBuilder();
        builder.header("domain",backupHost);
        Request build = builder.build();
        // The backup value goes through a domain header and is read back, so it must be a full URL
        // that HttpUrl.get can parse, or an IllegalArgumentException is thrown.
        String parity = build.header("domain");
        // Recording the backup here lets a later failure on that host be treated as final instead
        // of switching again.
        AppPreferences.getInstance().takeFirstItem().add(backupHost);
        // 构建新的URL
        HttpUrl backupUrl = HttpUrl.get(parity);
        HttpUrl newUrl = originalRequest.url()
                .newBuilder()
                .scheme(backupUrl.scheme())
                .host(backupUrl.host())
                .port(backupUrl.port())
                .build();

        // 构建新请求
        Request.Builder builders =build.newBuilder();
        Request fromFailTo = builders.url(newUrl)
                .build();
        return fromFailTo;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 请求产品号
        Request currentRequest = chain.request();
        Request.Builder requestBuilders = currentRequest.newBuilder();
        // The product header is on the first attempt, the no-network retry and the final retry,
        // since all three send requestWithProduct.
        requestBuilders.header("X-Product","572");
        Request requestWithProduct = requestBuilders.build();

        Response response = null;
        try{
            response = chain.proceed(requestWithProduct);
            Log.e("yccs","请求>>"+response);

        }catch (Exception e){
            Log.e("yccs","请求失败>>"+e.toString());
            // 无网络时不切换域名，直接重试原请求
            if (!NetworkUtils.isNetworkAvailable())return chain.proceed(requestWithProduct);
            String originalUrl = chain.request().url().host();
            String urlShow = "https://"+originalUrl+"/";
            Log.e("yccs","请求URL>>"+urlShow);
            // A match means the host that just failed is itself a recorded backup, so no further
            // switch is tried.
            boolean isFail = AppPreferences.getInstance().takeFirstItem().contains(urlShow);
            if (isFail){
                Log.e("yccs","请求失败直接弹窗>>");
                // 备用域名也请求失败，直接提示服务不可用
                handleServiceDown();
                // The ServerApiException is caught at once, so the caller only sees an IOException
                // with an empty message and a bare Throwable as its cause.
                try {
                    throw new ServerApiException("当前服务不可用",678);
                }catch (Exception e1){
                    throw new IOException("",new Throwable());
                }
            }else {
                try{
                    Request backupReq = switchToBackupDomain(chain);
                    response =  chain.proceed(backupReq);
                    Log.e("yccs","请求失败22>>"+response);
                }catch (Exception ex){
                    // 连接失败场景
                    if (ex instanceof UnknownHostException ||
                            ex instanceof ConnectException ||
                            ex instanceof SocketTimeoutException) {
                        // Only unknown host, refused connection and timeout count as the backup
                        // being down.
                        handleServiceDown();
                        try {
                            throw new ServerApiException("当前服务不可用",678);
                        }catch (Exception e1){
                            throw new IOException("",new Throwable());
                        }
                    }
                    // Any other backup failure ends up here and leaves response null.
                    Log.e("yccs","请求失败备用域名>>"+ex);
                }
            }
        }
        // 仍无响应时重新发起原请求
        if (response==null) return chain.proceed(requestWithProduct);
        return response;
    }

}
