/*
 * Keeps the list of recorded audio entries in static memory and loads and saves it in
 * SharedPreferences as an encoded RecordList string. load must run first, because it creates the
 * preferences handle and the list that getRecords and add use. Entries whose files can no longer
 * be found are dropped on load and on every getRecords call, but those removals are written back
 * only on the next add.
 */
package com.pridaria.audioapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pridaria.audio.bean.RecordAudioInfo;
import com.pridaria.audio.bean.RecordList;
import com.pridaria.util.FilePathResolver;
import com.pridaria.util.ParcelableCodec;
import com.pridaria.util.UriUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频数据缓存管理类
 */

public class AudioRecordCache {

    private static SharedPreferences preferences;
    /**
     * Null until load runs; after load it is never null, even if decoding fails.
     */
    private static List<RecordAudioInfo> records;

    private static void removeMissing(Context context) {
        for (int i = 0; i < records.size(); i++) {
            RecordAudioInfo bean = records.get(i);
            if (UriUtils.isContentOrFileUri(bean.getPath())) {
                String filePath = FilePathResolver.resolvePathFromString(context, bean.getPath());
                // When resolution returns the path unchanged, the path counts as unresolvable and
                // the entry is removed without an existence check.
                if (TextUtils.equals(filePath, bean.getPath())) {
                    //无法解析的path
                    records.remove(i);
                    // Stepping the index back after a removal keeps the next entry, which has
                    // shifted into slot i, from being skipped.
                    i--;
                } else {
                    if (!FileUtils.isExist(context, bean.getPath())) {
                        records.remove(i);
                        i--;
                    }
                }
            } else {
                if (!FileUtils.isExist(context, bean.getPath())) {
                    records.remove(i);
                    i--;
                }
            }
        }
    }

    public static List<RecordAudioInfo> getRecords(Context context) {
        removeMissing(context);
        // Returns the cached list itself, so any change the caller makes also changes the cache.
        return records;
    }

    public static void load(Context context) {
        preferences = context.getSharedPreferences("AudioDBManager", Context.MODE_PRIVATE);
        String info = preferences.getString("_audio_list", "");
        if (!TextUtils.isEmpty(info)) {
            try {
                RecordList list = ParcelableCodec.decodeParcelable(info, RecordList.CREATOR);
                if (list != null) {
                    records = list.getList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (records == null) {
            records = new ArrayList<>();
        } else {
            //移除不存在的录音文件
            removeMissing(context);
        }
    }

    public static void add(RecordAudioInfo info) {
        if (records.size() > 0) {
            // New recordings go to the front, so the list is newest first; the whole list is then
            // re-encoded and written with apply, which saves asynchronously.
            records.add(0, info);
        } else {
            records.add(info);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("_audio_list", ParcelableCodec.encodeParcelable(new RecordList(records)));
        editor.apply();
    }

}
