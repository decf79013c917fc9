/*
 * Orders FileExtItem entries by audio length, shortest first, using Long.compare; if either item
 * is null, the pair compares as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.FileExtItem;

import java.util.Comparator;

public class FileAudioLengthComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem item1, FileExtItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        return Long.compare(item1.getAudioLength(), item2.getAudioLength());
    }
}
