/*
 * Sends text to the server to be turned into a file and returns the reply as a stream of
 * TextToPdfBean. convertTextToPdf builds a signed JSON body with buildRequestBody and posts it
 * through a Retrofit service. parseResult then turns the raw reply into either a success item or a
 * ServiceException, and logRequestError logs any failure on the way to the subscriber. The network
 * call runs on the io scheduler, and results arrive on the Android main thread.
 */
package com.pelmezo.recording2text.network.pdf;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.text.TextUtils;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.api.ServiceException;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.network.beans.ocr.pdf.TextToPdfBean;
import com.pelmezo.recording2text.network.beans.ocr.pdf.TextToPdfParam;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TextToPdfRequest extends RequestBase {
    private interface PdfService {
        @POST("api/v4/ocrtofile")
        Observable<String> requestPdf(@Body RequestBody body);
    }

    private void logRequestError(Throwable throwable) throws Exception {
        Logger.logWtf("TextToPdfRequest", throwable.getMessage() + "");
    }

    /**
     * The order of steps matters here. Every field, including usertoken when a user is logged in,
     * must be in the map before SignUtils.sign runs. Only after that is datasign added, so the
     * signature never covers itself. A logged-out request is signed over eight fields, and a
     * logged-in one over nine.
     */
    private RequestBody buildRequestBody(TextToPdfParam pdfParam) {
        long timestamp = TokenManager.getInstance().getServerTimeSeconds();
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("deviceid", AppPreferences.getInstance().getUuid());
        queryParams.put("timestamp", timestamp);
        queryParams.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        queryParams.put("filetype", pdfParam.getFileType());
        queryParams.put("txtcontent", pdfParam.getTxtContent());
        queryParams.put("width", pdfParam.getWidth());
        queryParams.put("height", pdfParam.getHeight());
        queryParams.put("filename", pdfParam.getFileName());
        if (UserManager.getInstance().isLoggedIn()) {
            queryParams.put("usertoken", UserManager.getInstance().getUserInfo().getUsertoken());
        }
        String md5Data = SignUtils.sign(queryParams);
        queryParams.put("datasign", Md5Util.md5(md5Data));

        Gson gson = new Gson();
        String requestJson = gson.toJson(queryParams);
        // the user token is kept out of the log
        Map<String, Object> logParams = new HashMap<>(queryParams);
        logParams.remove("usertoken");
        Logger.logFatal("TextToPdfRequest", gson.toJson(logParams));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
    }

    /**
     * An empty or null reply becomes an error with the conversion-failed text, without being
     * parsed. Otherwise only code 10000 counts as success. Any other code becomes a
     * ServiceException whose message is the service-error text followed by the code, so a reply
     * with code 10005 ends its message with "10005".
     */
    private Observable<TextToPdfBean> parseResult(String resultStr) throws Exception {
        Logger.logWtf("TextToPdfRequest", "parseResult " + resultStr);
        if(TextUtils.isEmpty(resultStr)){
            return Observable.error(new ServiceException(context.getString(R.string.dialog_text_pdf_failed)));
        }

        Gson gson = new Gson();
        TextToPdfBean resultBean = gson.fromJson(resultStr, TextToPdfBean.class);

        if (resultBean.getCode() == 10000) {
            return Observable.just(resultBean);
        } else {
            return Observable.error(new ServiceException(context.getString(R.string.tip_service_error) + resultBean.getCode()));
        }
    }

    /**
     * 文字转PDF
     */
    public Observable<TextToPdfBean> convertTextToPdf(TextToPdfParam pdfParam) {
        // The body is built when this method is called, not at subscription, so the timestamp and
        // signature are fixed from that moment.
        RequestBody requestBody = buildRequestBody(pdfParam);
        PdfService pdfService = RetrofitProvider.getInstance().getRetrofit().create(PdfService.class);
        // flatMap lets parseResult emit an error instead of a value. doOnError sees both network
        // failures and parse failures, logs them, and still passes them on to the subscriber.
        return pdfService.requestPdf(requestBody).flatMap(this::parseResult).doOnError(this::logRequestError)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()); // 回调到主线程
    }
}
