/*
 * Creates an upload task for a list of files by posting a signed JSON body to v1/file/apply, then
 * reports the parsed task bean or a mapped error message to a TaskCallback. buildRequestBody
 * assembles the shared fields, derives the signature from a separate flattened copy of the file
 * fields, and serializes the map with Gson. createTask sends the body on the I/O thread and
 * handles the response code on the main thread.
 */
package com.pelmezo.recording2text.cloud.upload;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.text.TextUtils;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.data.items.ShareConfig;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudFileInfoBean;
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudUploadFileTaskBean;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class NewCloudUploadTaskRequest extends RequestBase {

    public interface TaskCallback {
        void onTaskCreated(CloudUploadFileTaskBean cloudUploadFileTaskBean);
        void onTaskFailed(String errorMsg);
    }

    private final TaskCallback listener;

    public NewCloudUploadTaskRequest(TaskCallback listener) {
        this.listener = listener;
    }

    private interface TaskApi {
        @POST("v1/file/apply")
        Observable<String> submitTask(@Body RequestBody body);
    }

    private CloudUploadFileTaskBean parseTaskBean(String str) throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(str, CloudUploadFileTaskBean.class);
    }

    private RequestBody buildRequestBody(List<CloudFileInfoBean> items, String folder) {
        HashMap<String, Object> signParams = new HashMap<>();
        long timeStamp = TokenManager.getInstance().getServerTimeSeconds();
        signParams.put("timestamp", timeStamp);
        signParams.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        signParams.put("machineid", AppPreferences.getInstance().getUuid());

        if (!TextUtils.isEmpty(folder)) {
            signParams.put("foldertag", folder);
        }

        // tasktype carries the number of files, so an empty list sends 0 together with empty
        // concatenated strings and a total size of 0.
        signParams.put("tasktype", items.size());

        if (UserManager.getInstance().isLoggedIn()) {
            signParams.put("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());
        }

        // The expiry is an absolute server-clock second: the server time read above plus the share
        // keep period.
        signParams.put("expiretime", timeStamp + ShareConfig.Companion.getSHARE_KEEP_SECOND());

        // This copy holds only the fields set so far; it then gains the flattened file fields and
        // feeds the signature, while the sent map gains the file list as fileinfo and the sign, so
        // neither map sees the other's additions.
        HashMap<String, Object> updateSignParams = new HashMap<>(signParams);
        StringBuilder fileindex = new StringBuilder();
        StringBuilder filenames = new StringBuilder();
        StringBuilder filehashs = new StringBuilder();
        long filesize = 0;

        // Values are joined without separators, so file indices 0 and 1 become "01"; filesize is
        // the sum of all file sizes.
        for (int i = 0; i < items.size(); i++) {
            CloudFileInfoBean item = items.get(i);
            fileindex.append(item.getFileindex());
            filenames.append(item.getFilename());
            filehashs.append(item.getFilehash());
            filesize += item.getFilesize();
        }

        updateSignParams.put("fileindex", fileindex.toString());
        updateSignParams.put("filename", filenames.toString());
        updateSignParams.put("filesize", filesize);
        updateSignParams.put("filehash", filehashs.toString());
        signParams.put("fileinfo", items);
        // The sign is the MD5 of what SignUtils builds from the flattened copy, so a field put
        // into signParams before the copy is covered by it and one put in afterwards is not.
        signParams.put("sign", Md5Util.md5(SignUtils.signWithSecret(updateSignParams, "YOUR_SIGN_SECRET")));

        Gson gson = new Gson();
        String jsonStr = gson.toJson(signParams);
        // The charset in the media type decides how OkHttp encodes jsonStr.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    public void createTask(List<CloudFileInfoBean> fileInfos, String folderTag) {
        // The body, with its timestamp and sign, is built once before subscribing, so every retry
        // resends the identical body.
        RequestBody requestBody = buildRequestBody(fileInfos, folderTag);

        RetrofitProvider.getInstance().getRetrofit()
                .create(TaskApi.class)
                .submitTask(requestBody)
                .map(json -> parseTaskBean(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "NewCloudUploadTaskReq"))
                .subscribe(new Observer<CloudUploadFileTaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CloudUploadFileTaskBean cloudUploadFileTaskBean) {
                        // Codes other than 10000 each select a message resource: 20201 the
                        // too-many-files text, 20000 the not-logged-in text, and anything else the
                        // generic submit error.
                        if (cloudUploadFileTaskBean.getCode() == 10000) {
                            listener.onTaskCreated(cloudUploadFileTaskBean);
                        } else if (cloudUploadFileTaskBean.getCode() == 20201) {
                            Logger.logWarn("NewCloudUploadTaskReq", "创建云上传任务失败 " + 20201);
                            listener.onTaskFailed(context.getString(R.string.toast_too_much_files));
                        } else if (cloudUploadFileTaskBean.getCode() == 20000) {
                            Logger.logWarn("NewCloudUploadTaskReq", "创建云上传任务失败 " + 20000);
                            listener.onTaskFailed(context.getString(R.string.toast_user_not_login));
                        } else {
                            Logger.logWarn("NewCloudUploadTaskReq", "创建云上传任务失败 " + cloudUploadFileTaskBean.getCode());
                            listener.onTaskFailed(context.getString(R.string.error_submitting_task));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Fires after the retry handler gives up, for network errors and for JSON
                        // that Gson cannot parse alike.
                        listener.onTaskFailed(context.getString(R.string.error_network));
                        Logger.logWarn("NewCloudUploadTaskReq", " onError " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
