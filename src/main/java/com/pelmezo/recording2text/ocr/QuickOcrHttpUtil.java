/*
 * Uploads one image file for text recognition and returns the server's raw response string.
 * sendOcrRequest collects device, time, user and OCR settings, signs them into a datasign value,
 * then sends the same fields as request headers with the file bytes as the body. Exceptions inside
 * the request are caught: network-level failures become the text "{code:-1}" plus a broadcast,
 * other failures leave an empty string, and QuickOcrRequest turns both into errors.
 */
package com.pelmezo.recording2text.ocr;

import android.text.TextUtils;

import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.net.SignUtils;
import com.pelmezo.recording2text.util.hash.Md5Util;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.network.beans.ocr.QuickOcrParam;
import com.pelmezo.recording2text.broadcast.AppBroadcastsKt;
import com.pelmezo.recording2text.support.file.io.FileUtils2;
import com.pelmezo.recording2text.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

public class QuickOcrHttpUtil {

    public static String sendOcrRequest(QuickOcrParam param) {
        HttpURLConnection con = null;
        String result = "";
        File file = new File(param.path);
        String deviceid = AppPreferences.getInstance().getUuid();
        // The time comes from TokenManager, turned into a string so it can go into both the signed
        // map and a header.
        String timestamp = TokenManager.getInstance().getServerTimeSeconds() + "";
        String ocrtype = param.ocrtype.getValue();
        String langtype = param.langtype.getValue();
        String filename = file.getName();// 文件名称
        // Without user info the token stays empty, and usertoken is then left out of both the
        // signature and the headers.
        String usertoken = "";
        if (UserManager.getInstance().getUserInfo() != null) {
            usertoken = UserManager.getInstance().getUserInfo().getUsertoken();
        }

        // LinkedHashMap keeps keys in insertion order for SignUtils.sign. Each field here is
        // repeated as a header below, with deviceid, filename and langtype URL-encoded and
        // isparagraph sent as the text "1", so a field added or changed here must be changed there
        // too.
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("timestamp", timestamp);
        parameters.put("deviceid", deviceid);
        // Fixed value, sent unchanged both here and as the productinfo header.
        parameters.put("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
        parameters.put("filename", filename);
        parameters.put("ocrtype", ocrtype);
        parameters.put("isparagraph", 1);
        if (!TextUtils.isEmpty(langtype)) {
            parameters.put("langtype", langtype);
        }
        if (!TextUtils.isEmpty(usertoken)) {
            parameters.put("usertoken", usertoken);
        }

        // datasign is the MD5 of the signing string and is added only after signing, so it is not
        // part of its own input.
        String str = SignUtils.sign(parameters);
        String md5 = Md5Util.md5(str);
        parameters.put("datasign", md5);
        String urlStr = AppUrls.getQuickOcrUrl();
        Logger.logWtf("QuickOcrHttpUtil","urlStr " + urlStr);
        // An empty file ends the call with an empty result before any connection is opened.
        byte[] postBytes = FileUtils2.readAllBytes(param.path);

        if (postBytes.length == 0) {
            Logger.logWtf("QuickOcrHttpUtil","返回结果：");
            return result;
        }
        try {
            // 建立连接
            URL url;
            url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "multipart/form-data");
            // All metadata travels in these headers; the body carries only the file bytes.
            con.setRequestProperty("Content-Length", String.valueOf(postBytes.length));
            con.setRequestProperty("deviceid", URLEncoder.encode(deviceid, "UTF-8"));
            con.setRequestProperty("timestamp", timestamp);
            con.setRequestProperty("productinfo", "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52");
            con.setRequestProperty("filename", URLEncoder.encode(filename, "UTF-8"));
            if (!TextUtils.isEmpty(langtype)) {
                con.setRequestProperty("langtype", URLEncoder.encode(langtype, "UTF-8"));
            }
            con.setRequestProperty("ocrtype", ocrtype);
            con.setRequestProperty("isparagraph", "1");
            if (!TextUtils.isEmpty(usertoken)) {
                con.setRequestProperty("usertoken", usertoken);
            }
            con.setRequestProperty("datasign", md5);
            // 输出到服务器
            OutputStream os = con.getOutputStream();
            // Closing the stream here finishes the request body before the response is read.
            try (DataOutputStream dos = new DataOutputStream(os)) {
                dos.write(postBytes);
                dos.flush();
            }
            // 获取返回值
            StringBuilder builder = new StringBuilder();
            String line = "";
            try (
                    BufferedReader bf = new BufferedReader(new InputStreamReader(con.getInputStream()));
            ) {
                // Lines are re-joined with "\n", so a non-empty result ends in a newline.
                while ((line = bf.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                result = builder.toString();
            }
            Logger.logWtf("QuickOcrHttpUtil","返回结果：" + result);
        } catch (Exception e) {
            Logger.logWtf("QuickOcrHttpUtil","发送POST请求出错:" + e.getMessage());
            // Only unknown host, refused connection and timeout send the broadcast and set
            // "{code:-1}", which QuickOcrRequest maps to its -1 error. Any other exception,
            // including the IOException getInputStream raises for an HTTP error status, leaves
            // result empty.
            if (e instanceof UnknownHostException
                    || e instanceof ConnectException
                    || e instanceof SocketTimeoutException) {
                AppBroadcastsKt.sendDomainUnused();
                result = "{code:-1}";
            }
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }
}
