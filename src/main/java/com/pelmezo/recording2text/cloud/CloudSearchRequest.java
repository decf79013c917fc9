/*
 * Searches the cloud files by name, one page of 20 at a time. It builds and signs a JSON body,
 * posts it through the shared Retrofit instance, and turns the response code into a result or an
 * error. The call runs on the io scheduler and delivers on the main thread, with IOException
 * failures retried up to three times, 500 ms apart. Codes 20017 and 20018 log the user out, and
 * any code not listed gives a generic error.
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

public class CloudSearchRequest extends RequestBase {

    public Observable<CloudListResult> searchFiles(String searchName, int page) {
        if (!isNetworkAvailable()) {
            // The offline check emits a plain Throwable at once, without building a body or
            // starting a request.
            return Observable.error(new Throwable(context.getString(R.string.toast_no_network_connection)));
        }
        RequestBody body = buildSearchBody(searchName, page);
        return RetrofitProvider.getInstance().getRetrofit()
                .create(SearchApi.class)
                .search(body)
                .flatMap(this::handleListResult)
                .doOnError(throwable -> Logger.logWarn("CloudSearchListReq", " onError " + throwable.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500, "CloudSearchListReq"));
    }


    private ObservableSource handleListResult(CloudListResult result) throws Exception {
        if (result.getCode() == 10000) {
            return Observable.just(result);
        } else if (result.getCode() == 20024 || result.getCode() == 20219) {
            return Observable.just(result);
        } else if (result.getCode() == 20017 || result.getCode() == 20018) {
            // Logout runs before the error is returned, so the session is cleared whatever the
            // subscriber does.
            UserManager.getInstance().logout();
            return Observable.error(new ServiceException(context.getString(R.string.toast_unlogged)));
        } else {
            Logger.logWarn("CloudSearchListReq", "文件列表接口");
            return Observable.error(new ServiceException(context.getString(R.string.toast_waiting_list_exceptionStatus)));
        }

    }

    private RequestBody buildSearchBody(String searchName, int page) {
        Map<String, Object> map = new HashMap<>();
        // The timestamp comes from the corrected server clock in seconds.
        map.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        map.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        map.put("machineid", AppPreferences.getInstance().getUuid());
        map.put("pagesize", 20);
        map.put("page", page);
        if (UserManager.getInstance().isLoggedIn()) {
            map.put("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());
        }
        // searchname goes in before signing so the signature covers it; moving it below the sign
        // call would leave it unsigned.
        map.put("searchname", searchName);
        // The MD5 of the signed string is stored under "sign" after signing, so the sign value is
        // not part of its own input.
        String sign = SignUtils.signWithSecret(map, "YOUR_SIGN_SECRET");
        map.put("sign", Md5Util.md5(sign));
        String dataJson = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson);
    }

    private interface SearchApi {
        @POST("v1/file/search")
        Observable<CloudListResult> search(@Body RequestBody body);
    }
}
