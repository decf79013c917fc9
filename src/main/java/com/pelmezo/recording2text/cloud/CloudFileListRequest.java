/*
 * Fetches one page of the cloud file list. It builds a JSON body holding a timestamp, the machine
 * id, paging values and, when logged in, the user token, then signs it and posts it through the
 * shared Retrofit instance. The response code then becomes either a result or an error. The call
 * runs on the io scheduler and delivers on the Android main thread, and RetryWithDelay retries
 * IOException failures up to three times, 500 ms apart. Codes 20017 and 20018 also log the user
 * out.
 */
package com.pelmezo.recording2text.cloud;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.api.ServiceException;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.error2.ErrorCodeException;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.network.beans.cloud.CloudListResult;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class CloudFileListRequest extends RequestBase {

    public Observable<CloudListResult> getFileList(int page) {
        if (!isNetworkAvailable()) {
            // The offline error is returned straight away, without making a request.
            return Observable.error(new ErrorCodeException(context.getString(R.string.toast_no_network_connection)));
        }
        RequestBody body = buildListBody(page);
        return RetrofitProvider.getInstance().getRetrofit()
                .create(FileListApi.class)
                .list(body)
                .flatMap(this::handleListResult)
                .doOnError(throwable -> Logger.logWarn("CloudFileListReq", " onError " + throwable.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500, "CloudFileListReq"));
    }


    private ObservableSource handleListResult(CloudListResult result) throws Exception {
        // Both codes are emitted as normal results, so subscribers must read getCode to tell them
        // apart.
        if (result.getCode() == 10000) {
            return Observable.just(result);
        } else if (result.getCode() == 20024) {
            return Observable.just(result);
        }
        // Logout happens as a side effect before the error reaches the subscriber.
        if (result.getCode() == 20017 || result.getCode() == 20018) {
            UserManager.getInstance().logout();
            return Observable.error(new ServiceException(context.getString(R.string.toast_unlogged)));
        }
        return Observable.error(new ServiceException(context.getString(R.string.toast_waiting_list_exceptionStatus)));
    }

    private RequestBody buildListBody(int page) {
        Map<String, Object> map = new HashMap<>();
        // Seconds from the corrected server clock, so a device clock that is off is adjusted by
        // the last known offset.
        map.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        map.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        map.put("machineid", AppPreferences.getInstance().getUuid());
        map.put("page", page);
        map.put("pagesize", 20);
        // The user token is added only when logged in, so the signed content differs between
        // logged-in and anonymous calls.
        if (UserManager.getInstance().isLoggedIn()) {
            map.put("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());
        }
        // The signature covers only what is in the map at this point, so any field added later is
        // left out. The MD5 of the signature is stored under "sign", which is not part of its own
        // input.
        String sign = SignUtils.signWithSecret(map, "YOUR_SIGN_SECRET");
        map.put("sign", Md5Util.md5(sign));
        String dataJson = new Gson().toJson(map);
        // Gson serialises the whole map, sign included, as the UTF-8 JSON body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson);
    }

    private interface FileListApi {
        @POST("v1/file/list")
        Observable<CloudListResult> list(@Body RequestBody body);
    }
}
