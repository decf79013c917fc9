/*
 * Requests an SMS code for binding a new account to the user who is logged in. A JSON body is
 * built and signed from device id, server time, a fixed productinfo string, the verify type, the
 * image code, the user's name and token, and the account to bind. The body is posted, parsed to
 * DefaultResultBean on the io scheduler and delivered on the main thread, with retries handled by
 * RetryWithDelay. Results reach the caller only through BindSmsCallback. Every subscription is
 * tracked so cancelBindSmsVerCode can drop pending requests.
 */
package com.pelmezo.recording2text.network.request.login.sms;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.data.enums.EnArgLoginType;
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.pelmezo.recording2text.network.beans.login.UserinfoBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 绑定账号时请求短信验证码
 */
public class BindSmsVerCodeReq extends RequestBase {

    /**
     * onSuccess fires only for server code 10000. onFailure gets the server code and message, or
     * 9000002 for local errors.
     */
    public interface BindSmsCallback{
        void onSuccess(EnArgLoginType type, DefaultResultBean messageBean);
        void onFailure(EnArgLoginType type, int code,String msg);
    }
    private interface BindSmsApi{
        @POST("api/v4/smsverify")
        Observable<String> postSmsVerify(@Body RequestBody body);
    }

    /**
     * clear() disposes every tracked request but leaves the container usable for later calls.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Malformed JSON makes Gson throw, and map turns that into an error for retryWhen and onError.
     */
    private DefaultResultBean parseResponse(String response) throws Exception {
        Logger.logDebug("BindSmsVerCodeReq", "apply " + response);
        return new Gson().fromJson(
                response,
                DefaultResultBean.class);
    }

    /**
     * datasign is the MD5 of SignUtils.sign over every other field. It is put last so it is not
     * part of its own input, and any field added after that point is not signed.
     */
    private RequestBody buildRequestBody(EnArgLoginType type,
            UserinfoBean userinfoBean, String account, String imgCode){
        long timestamp = TokenManager.getInstance().getServerTimeSeconds();

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("deviceid", AppPreferences.getInstance().getUuid());
        bodyMap.put("timestamp", timestamp);
        bodyMap.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        bodyMap.put("verifytype", type.getValue());
        bodyMap.put("imgcode", imgCode);
        // account is the logged-in user's username and bindaccount is the account being bound.
        // userinfoBean must not be null.
        bodyMap.put("account", userinfoBean.getUsername());
        bodyMap.put("usertoken",userinfoBean.getUsertoken());
        bodyMap.put("bindaccount", account);
        String md5ToStr = SignUtils.sign(bodyMap);
        bodyMap.put("datasign", Md5Util.md5(md5ToStr));

        String md5Json = new Gson().toJson(bodyMap);
        // 请求体含用户令牌，日志中只记录签名
        Logger.logVerbose("BindSmsVerCodeReq", "datasign：" + bodyMap.get("datasign"));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), md5Json);
    }

    private void onSuccess(BindSmsCallback callback, EnArgLoginType type ,DefaultResultBean loginResultBean) {
        Logger.logWtf("BindSmsVerCodeReq", "onBindSmsVerCodeReqComplete ");
        if (callback != null){
            callback.onSuccess(type,loginResultBean);
        }

    }

    private void onFailure(BindSmsCallback callback, EnArgLoginType type ,int code,String msg) {
        Logger.logWtf("BindSmsVerCodeReq", "onBindSmsVerCodeReqFail " + msg);
        if (callback != null){
            callback.onFailure(type,code,msg);
        }
    }

    /**
     * Returns nothing; results arrive only through the callback, which may be null, in which case
     * they are only logged.
     */
    public void bindSmsVerCode(EnArgLoginType type ,UserinfoBean userinfoBean, String account, String imgCode, BindSmsCallback callback){
        RequestBody requestBody = buildRequestBody(type,userinfoBean, account, imgCode);
        // The body is built once, so a resubscription by retryWhen resends the same timestamp and
        // signature.
        RetrofitProvider.getInstance().getRetrofit().create(BindSmsApi.class).postSmsVerify(requestBody)
                .map(response -> parseResponse(response))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 1000L,"BindSmsVerCodeReq"))
                .subscribe(
                new Observer<DefaultResultBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(DefaultResultBean message) {
                        if (message != null) {
                            int code = message.getCode();
                            // Only 10000 counts as success; any other code goes to onFailure with
                            // the server's message.
                            if (10000 == code) {
                                onSuccess(callback,type,message);
                            } else {
                                onFailure(callback,type,code,message.getMessage());
                            }
                        } else {
                            onFailure(callback,type,9000002, "");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logInfo("BindSmsVerCodeReq", " onError " + e.toString());
                        // Errors left after retrying are reported as 9000002 with the throwable's
                        // message.
                        onFailure(callback,type,9000002, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.logWtf("BindSmsVerCodeReq", " onComplete ");
                    }
                });

    }

    /**
     * Disposes every pending request, so callbacks for those requests no longer fire.
     */
    public void cancelBindSmsVerCode(){
        disposables.clear();
    }

}
