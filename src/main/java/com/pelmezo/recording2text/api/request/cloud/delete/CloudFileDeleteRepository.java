package com.pelmezo.recording2text.api.request.cloud.delete;

import io.reactivex.Observable;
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
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.pelmezo.recording2text.network.beans.cloud.CloudListDataBean;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Deletes one file of the user's cloud space (v1/file/delete) by its filetag, signed as the cloud
 * list and search requests are; emits the deleted item.
 */
public class CloudFileDeleteRepository extends RequestBase {

    private interface DeleteApi {
        @POST("v1/file/delete")
        Observable<DefaultResultBean> delete(@Body RequestBody body);
    }

    public Observable<CloudListDataBean> deleteCloudFile(CloudListDataBean bean) {
        if (!isNetworkAvailable()) {
            return Observable.error(new ServiceException(context.getString(R.string.toast_no_network_connection)));
        }
        RequestBody body = buildDeleteBody(bean.getFiletag());
        return RetrofitProvider.getInstance().getRetrofit()
                .create(DeleteApi.class)
                .delete(body)
                .flatMap(result -> {
                    if (result.getCode() == 10000) {
                        return Observable.just(bean);
                    }
                    if (result.getCode() == 20017 || result.getCode() == 20018) {
                        UserManager.getInstance().logout();
                        return Observable.<CloudListDataBean>error(new ServiceException(context.getString(R.string.toast_unlogged)));
                    }
                    return Observable.<CloudListDataBean>error(new ServiceException(result.getMessage()));
                })
                .doOnError(throwable -> Logger.logWarn("CloudFileDeleteReq", " onError " + throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500, "CloudFileDeleteReq"));
    }

    private RequestBody buildDeleteBody(String fileTag) {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", TokenManager.getInstance().getServerTimeSeconds());
        map.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        map.put("machineid", AppPreferences.getInstance().getUuid());
        if (UserManager.getInstance().isLoggedIn()) {
            map.put("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());
        }
        map.put("filetag", fileTag);
        // The sign covers the keys put so far and is added last.
        map.put("sign", Md5Util.md5(SignUtils.signWithSecret(map, "YOUR_SIGN_SECRET")));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
