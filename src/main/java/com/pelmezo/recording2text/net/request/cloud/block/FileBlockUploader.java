/*
 * Static helpers that read one byte range of a file and send a byte array in a single HTTP POST.
 * Both block the calling thread, and uploadBlock calls its callback on that same thread before it
 * returns.
 */
package com.pelmezo.recording2text.net.request.cloud.block;

import com.pelmezo.recording2text.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

// 按照分块读取文件并上传（格式为 application/octet-stream）
public class FileBlockUploader {

    public interface UploadCallback {
        void onSuccess(String response);
        void onFailure(String error);
    }

    /**
     * 读取文件的某一块，读取失败或已到文件末尾时返回空数组
     */
    public static byte[] readFileChunk(long start, File file, int chunkSize) {
        byte[] buffer = new byte[chunkSize];

        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(start);
            // A single read fills at most chunkSize bytes, and a shorter count is copied into an
            // exact-size array: offset 4194304 of a 5 MiB file with chunkSize 2097152 yields
            // 1048576 bytes.
            int bytesRead = raf.read(buffer);
            if (bytesRead == -1) {
                return new byte[0];
            } else if (bytesRead == chunkSize) {
                return buffer;
            } else {
                byte[] actualData = new byte[bytesRead];
                System.arraycopy(buffer, 0, actualData, 0, bytesRead);
                return actualData;
            }
        } catch (IOException e) {
            Logger.logWtf("FileUploadUtil", "" + e.getMessage());
        }
        return new byte[0];
    }

    /**
     * 上传文件块
     */
    public static void uploadBlock(String url, byte[] chunkData, UploadCallback callback) {
        HttpURLConnection conn = null;
        String result = "";

        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Connecting and reading may each wait up to 20 seconds before throwing, which ends in
            // onFailure.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            conn.setRequestProperty("Content-Type", "application/octet-stream");

            try (DataOutputStream os = new DataOutputStream(conn.getOutputStream())) {
                os.write(chunkData);
                os.flush();

                // 读取响应
                StringBuilder response = new StringBuilder();
                // For status 400 and above the error body is read instead, and either way the text
                // goes to onSuccess, so callers must judge the outcome from the body; each line
                // gets a trailing newline.
                BufferedReader reader = new BufferedReader(
                        conn.getResponseCode() < 400
                                ? new InputStreamReader(conn.getInputStream())
                                : new InputStreamReader(conn.getErrorStream())
                );

                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line).append("\n");
                }
                result = response.toString();
                reader.close();
            }

            if (callback != null) {
                // onSuccess runs inside the try, so an exception thrown by the callback is caught
                // below and also triggers onFailure.
                callback.onSuccess(result);
            }

        } catch (Exception e) {
            Logger.logError("FileUploadUtil", "发送POST请求出错 " + e.getMessage());
            if (callback != null) {
                callback.onFailure("文件块上传失败");
            }
        } finally {
            // The connection is released only after the callback returns, including any work the
            // callback does synchronously.
            if (conn != null) {
                conn.disconnect();
            }
        }
        Logger.logWtf("FileUploadUtil", "uploadFileBlock " + result);
    }
}
