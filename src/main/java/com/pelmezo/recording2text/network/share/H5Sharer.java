/*
 * Builds the web share link for a recorded file. It fills an H5ShareCloudFileBean with the share
 * tag and share url, the file's audio duration and its byte size, and logs that bean as JSON. It
 * returns the audio share base url with the share url as the id query value, followed by a fixed
 * softname parameter.
 */
package com.pelmezo.recording2text.network.share;

import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.data.items.PublicShareBean;
import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.network.beans.cloud.share.H5ShareCloudFileBean;
import com.pelmezo.recording2text.feature.audio.AudioFileDurationKt;
import com.pelmezo.recording2text.support.encoding.Base64Utils;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import java.io.File;

public class H5Sharer {

    public String getShareH5Url(FileExtItem fileExtItem, PublicShareBean publicShareBean) {
        Logger.logWtf("H5Sharer", "getShareH5Url " + fileExtItem);
        H5ShareCloudFileBean shareCloudFileBean = new H5ShareCloudFileBean();
        File file = new File(fileExtItem.getFilePath());
        shareCloudFileBean.setSharetag(publicShareBean.getSharetag());
        shareCloudFileBean.setShareurl(publicShareBean.getShareurl());
        shareCloudFileBean.setDuration(AudioFileDurationKt.getFileDuration(file));
        // File.length gives 0 when the file at the path does not exist, so a missing file is
        // reported with size 0 instead of failing.
        shareCloudFileBean.setSize(file.length());

        Gson gson = new Gson();
        String infoJson = gson.toJson(shareCloudFileBean);
        Logger.logWtf("H5Sharer", infoJson);
        Base64Utils.encode(infoJson).replace("\n", "");
        // With a base url B and a share url "abc", the result is B + "?id=abc&softname=示例应用".
        String shareUrl = AppUrls.getAudioShareUrl().concat("?id=")
                .concat(publicShareBean.getShareurl()
                        .concat("&softname=示例应用"));
        Logger.logWtf("H5Sharer", shareUrl);
        return shareUrl;
    }
}
