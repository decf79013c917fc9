/*
 * Uploads one file to the server as a chain of 2 MiB blocks sent one POST at a time, and reports
 * progress, success or failure to a listener on the main thread. upload screens the file name and
 * then moves to a background thread. There prepareBlocks splits the file into block descriptors,
 * and postNextBlock reads a block, sends it and, on a success code, advances currentIndex to the
 * next one. Because FileBlockUploader.uploadBlock calls back synchronously, each following block
 * is posted from inside the previous block's callback on the same thread. Failures go through
 * retryOrFail, which resends the current block after a delay until the shared retry budget runs
 * out.
 */
package com.pelmezo.recording2text.cloud.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.net.request.cloud.block.FileBlockUploader;
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudUploadingItem;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.util.FileNameUtils;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

public class BlockUploadRequest extends RequestBase implements Handler.Callback {

    public interface BlockUploadListener {
        void onSuccess(String result);
        void onFailure(String errorMsg);
        void onProgress(int percent);
    }

    private final BlockUploadListener listener;

    private File file;
    private long fileLength;
    private ArrayList<CloudUploadingItem> blockItems;
    private String fileTag;
    /**
     * Position in blockItems of the block being sent; it moves only after a 10000 reply, so a
     * retry resends the same block.
     */
    private int currentIndex = 0;
    /**
     * Counts retries over the whole upload, not per block, and is reset only once every block has
     * been accepted.
     */
    private int retryCount = 0;
    /**
     * Tied to the main looper: listener callbacks and retry delays pass through it, while file
     * reads and uploads run in background.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BlockUploadRequest(BlockUploadListener listener) {
        this.listener = listener;
    }

    public void upload(File file, String fileTag) {
        this.fileTag = fileTag;
        String filename = file.getName();
        // The length checks only pick the message for a flagged name: a flagged name of 3
        // characters gets the too-short text, one of 120 the too-long text.
        if (FileNameUtils.hasInvalidChars(filename)) {
            if (filename.length() < 5) {
                failRequest(context.getString(R.string.toast_filename_too_short));
            } else if (filename.length() > 100) {
                failRequest(context.getString(R.string.error_filename_too_long));
            } else {
                failRequest(context.getString(R.string.toast_file_name_invalid));
            }
            return;
        }
        MainThread.runInBackground(() -> startUpload(file));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 不处理任何消息
        return false;
    }

    private String buildBlockUrl(CloudUploadingItem item) {
        // Values are appended as they are, in the order streamlen, streampos, uploadsign,
        // fileindex; streamlen must already hold the real byte count of the block.
        String url = AppUrls.getOssBaseUrl().concat("v1/file/upload?")
                .concat("streamlen=").concat(item.getStreamlen() + "")
                .concat("&streampos=").concat(item.getStreampos() + "")
                .concat("&uploadsign=").concat(item.getUploadsign())
                .concat("&fileindex=").concat(item.getFileindex() + "");
        Logger.logWtf("CloudBlockUploadingReq", "getUploadFileBlockUrl " + url);
        return url;
    }

    private void startUpload(File file) {
        prepareBlocks(file);
    }

    private void prepareBlocks(File file) {
        this.file = file;
        this.fileLength = file.length();
        int blockSize = 2097152;
        // e.g. a 5 MiB file (5242880 bytes) gives 3 blocks at offsets 0, 2097152 and
        // 4194304; a file of at most 2 MiB gives one block.
        long totalBlocks = Math.max(1, (file.length() + blockSize - 1) / blockSize);

        blockItems = new ArrayList<>();
        for (int i = 0; i < totalBlocks; i++) {
            // Each item starts with the full block size; postNextBlock replaces it with the bytes
            // actually read, so the last block of a 5 MiB file goes out with 1048576.
            CloudUploadingItem item = new CloudUploadingItem(
                    i,
                    blockSize,
                    (long) i * blockSize,
                    fileTag,
                    0
            );
            blockItems.add(item);
        }
        currentIndex = 0;
        postNextBlock(blockItems.get(currentIndex));
    }

    private void postNextBlock(CloudUploadingItem item) {
        // This size must match blockSize in prepareBlocks, or blocks would overlap or leave gaps.
        byte[] blockData = FileBlockUploader.readFileChunk(
                item.getStreampos(),
                file,
                2097152
        );

        Logger.logWtf("CloudBlockUploadingReq", "postNextBlock " + fileLength + " " + item.getStreampos());

        // Progress is the offset of the block about to go out, e.g. 0, 40 and 80 for a 5 MiB file;
        // a zero-length file gives 0/0, which is NaN as a float and casts to 0.
        int percent = (int) ((float) item.getStreampos() / fileLength * 100);
        reportProgress(percent);

        // An empty read, as with a zero-length file, ends the chain here with no success or
        // failure posted.
        if (blockData == null || blockData.length <= 0) {
            Logger.logWarn("CloudBlockUploadingReq", "读取的该分块为null");
            return;
        }

        item.setStreamlen(blockData.length);
        String url = buildBlockUrl(item);
        Logger.logWtf("CloudBlockUploadingReq", "postNextBlock " + url);

        FileBlockUploader.uploadBlock(url, blockData, new FileBlockUploader.UploadCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Malformed JSON makes fromJson throw; since this runs inside uploadBlock's try,
                // the exception reaches onFailure and so retryOrFail.
                DefaultResultBean uploadResult = gson.fromJson(result, DefaultResultBean.class);

                if (uploadResult != null) {
                    // Only code 10000 accepts the block; any other code, or a body that parses to
                    // null, retries it.
                    if (uploadResult.getCode() == 10000) {
                        currentIndex++;
                        if (currentIndex >= blockItems.size()) {
                            completeRequest(fileTag);
                        } else {
                            postNextBlock(blockItems.get(currentIndex));
                        }
                    } else {
                        retryOrFail(context.getString(R.string.request_failed));
                    }
                } else {
                    retryOrFail(context.getString(R.string.request_failed));
                }
            }

            @Override
            public void onFailure(String error) {
                retryOrFail(context.getString(R.string.toast_uploading_fail));
            }
        });
    }

    private void retryOrFail(String errorMsg) {
        Logger.logWarn("CloudBlockUploadingReq", "onReqResultFail " + errorMsg);
        if (retryCount < 10) {
            Logger.logWarn("CloudBlockUploadingReq", "onReqResultFail " + retryCount);
            retryCount++;
            Logger.logWtf("CloudBlockUploadingReq", "错误重试 " + blockItems.get(currentIndex));
            // The wait is timed on the main looper, but the resend is moved back to a background
            // thread because it reads and uploads synchronously.
            mainHandler.postDelayed(() -> MainThread.runInBackground(this::uploadCurrentBlock), 1000L);
        } else {
            // After 10 retries in total the listener gets the message of this last failure.
            failRequest(errorMsg);
        }
    }

    private void uploadCurrentBlock() {
        postNextBlock(blockItems.get(currentIndex));
    }

    private void failRequest(String msg) {
        Logger.logWarn("CloudBlockUploadingReq", "onReqCheckFail " + msg);
        mainHandler.post(() -> notifyFailure(msg));
    }

    private void completeRequest(String filetag) {
        Logger.logWtf("CloudBlockUploadingReq", "onReqComplete ");
        retryCount = 0;
        // The listener receives the fileTag given to upload, not anything from the block
        // responses.
        mainHandler.post(() -> notifySuccess(filetag));
    }

    private void reportProgress(int percent) {
        Logger.logWarn("CloudBlockUploadingReq", "onReqProgress " + percent);
        mainHandler.post(() -> notifyProgress(percent));
    }

    private void notifySuccess(String filetag) {
        if (listener != null) listener.onSuccess(filetag);
    }

    private void notifyFailure(String errorMsg) {
        if (listener != null) listener.onFailure(errorMsg);
    }

    private void notifyProgress(int percent) {
        if (listener != null) listener.onProgress(percent);
    }
}
