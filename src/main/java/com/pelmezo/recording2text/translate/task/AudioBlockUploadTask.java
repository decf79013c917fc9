/*
 * Uploads an audio file to an existing server task in blocks of 1048576 bytes, one block at a
 * time, and reports the outcome on a PublishSubject. uploadFile works out the block count and
 * starts block 0. handleBlockResult reads each reply: code 11000 starts the next block, and 10000
 * copies the file to the music directory in the background and stores the path and task tag. Any
 * other code ends the upload with an error. blockIndex, blockCount, audioFile and disposable are
 * shared across these callbacks, so one instance drives one upload at a time.
 */
package com.pelmezo.recording2text.translate.task;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.common.storage.StoragePaths;
import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.error.ApiExceptionMapper;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil;
import com.pelmezo.recording2text.function.db.utils.ext.FileExtItemKtKt;
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsExtUtilKt;
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.file.FileDataWriter;

import java.io.File;

public class AudioBlockUploadTask extends RequestBase {
    private final String logTag = AudioBlockUploadTask.class.getSimpleName();
    private int blockIndex = 0;
    private int blockCount = 0;
    private final FileBlockUploader uploader =new FileBlockUploader();
    /**
     * getResultSubject replaces this subject. Success emits one empty DefaultResultBean, failure
     * emits a mapped error, and onComplete is not called.
     */
    private PublishSubject<DefaultResultBean> resultSubject = PublishSubject.create();
    /**
     * Holds the subscription of the block in flight. uploadBlock disposes the previous
     * subscription before starting the next one, and handleBlockResult drops replies once it is
     * disposed.
     */
    private Disposable disposable;
    private File audioFile;

    /**
     * Runs after the server accepts the last block. It copies the source into the music directory
     * under the audio file's name unless it is already there. It then writes the target path and
     * the task tag onto the item's stored record and signals success.
     */
    private class CopyVoiceRunnable implements Runnable {
        private final FileExtItem taskItem;
        private final AddTaskBean taskBean;
        private final String sourcePath;
        private String targetPath;

        CopyVoiceRunnable(String sourcePath, FileExtItem item, AddTaskBean bean) {
            this.taskItem = item;
            this.taskBean = bean;
            this.sourcePath = sourcePath;
            this.targetPath = sourcePath;
        }

        @Override
        public void run() {
            Logger.logWtf(logTag, "DelWithVoiceRunnable   ");
            // The check uses contains, not startsWith, so a path with the music directory anywhere
            // in it is treated as already in place and is not copied.
            if (!sourcePath.contains(StoragePaths.getMusicDir())) {
                targetPath = StoragePaths.getMusicDir() + File.separator + audioFile.getName();
                FileDataWriter.copyFile(sourcePath, targetPath);
            }else{
                targetPath = sourcePath;
            }
            Logger.logWtf(logTag, "DelWithVoiceRunnable 源文件:" + sourcePath + " 复制到:" + targetPath);
            // The update works on the record returned by queryNewestItemData, not on the caller's
            // item, so a null return fails at setFilePath.
            FileExtItem fileExtItem = FileExtItemDbUtil.queryNewestItemData(taskItem);
            fileExtItem.setFilePath(targetPath)
                    .setTasktag(taskBean.getTasktag());
            FileExtItemKtKt.setShareTaskTag(fileExtItem,taskBean.getTasktag());
            FileExtItemKtKt.update(fileExtItem);
            onUploadSuccess();
        }
    }

    private void onBlockUploaded(FileExtItem fileExtItem, AddTaskBean taskBean, DefaultResultBean bean) throws Exception {
        handleBlockResult(fileExtItem, taskBean, bean);
    }

    private void onUploadSuccess(){
        Logger.logWtf(logTag, "onUploadAudioToServerReqSuccess ");
        resultSubject.onNext(new DefaultResultBean());
        cancelUpload();
    }

    private void handleBlockResult(FileExtItem extItem, AddTaskBean taskBean, DefaultResultBean result) {
        Logger.logWtf(logTag, "delWithUploadBlockAction " + result.getCode());
        //SUBSCRIBE DONE;
        if (disposable != null && disposable.isDisposed()){
            return;
        }
        int code = result.getCode();
        // Code 11000 sends the next block, and the pre-increment advances the field first, so the
        // reply to block 0 leads to block 1. The server decides when the last block has arrived by
        // answering 10000.
        if (10000 == code) {
            // 在后台复制音频文件并更新其任务标记
            HdSensorsExtUtilKt.trackTask(R.string.task_upload_audio_success);
            MainThread.runInBackground(new CopyVoiceRunnable(audioFile.getAbsolutePath(),extItem,taskBean));

        } else if (11000 == code) {
            //继续上传下一块数据
            uploadBlock(extItem,taskBean,++blockIndex, blockCount, audioFile);
        } else {
            onUploadError(new ServerApiException(result.getMessage(), result.getCode()));
        }
    }


    /**
     * Once onError has been called the PublishSubject accepts no further events, so a new upload
     * needs a fresh subject from getResultSubject.
     */
    private void onUploadError(Throwable e) {
        Logger.logWtf(logTag, "delWithUploadBlockAction " + e);
        HdSensorsExtUtilKt.trackTask(R.string.task_upload_audio_fail);
        resultSubject.onError(ApiExceptionMapper.INSTANCE.toApiException(e));
        cancelUpload();
    }

    /**
     * The blockIndex parameter shadows the field. handleBlockResult passes the incremented field,
     * so the two stay equal.
     */
    private void uploadBlock(FileExtItem fileExtItem,AddTaskBean taskBean,int blockIndex, int blockCount, File file){
        Logger.logWtf(logTag, "uploadAudioByBlock " + blockIndex);
        //上传文件
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = uploader
                //上传文件
                .upload(file.getAbsolutePath(), blockIndex, blockCount, 1048576, taskBean)
                //监听状态
                .subscribe(response -> onBlockUploaded(fileExtItem,taskBean, response)
                        , e -> onUploadError(e));
    }
    /**
     *
     * @return 返回上传音频的结果
     */
    public PublishSubject<DefaultResultBean> getResultSubject() {
        // A new subject is made on each call, so subscribers of an earlier one stop receiving
        // events. Call this before uploadFile and subscribe to the subject it returns.
        resultSubject =PublishSubject.create();
        return resultSubject;
    }

    /**
     * Only the block subscription is disposed and nothing is emitted, so subscribers of a
     * cancelled upload get no result.
     */
    public void cancelUpload() {
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * The index and count are reset and the file is replaced, so the instance can start a new
     * upload after an earlier one.
     */
    public void uploadFile(FileExtItem extItem, AddTaskBean taskBean, File file) {
        Logger.logWtf(logTag, "uploadFile ");
        blockIndex = 0;
        blockCount = 1;
        audioFile = file;

        long fileLength = file.length();
        // This is ceiling division by 1048576. A 3145728-byte file gives 3 blocks and a
        // 3145729-byte file gives 4. A zero-length file gives 0 blocks, yet block 0 is still
        // requested.
        if (fileLength % 1048576L == 0) {
            blockCount = (int) (fileLength) / 1048576;
        } else {
            blockCount = (int) (fileLength) / 1048576 + 1;
        }
        uploadBlock(extItem,taskBean,blockIndex, blockCount, file);
    }
}
