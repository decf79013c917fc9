/*
 * Orders FileExtItem entries by audio length, longest first, by passing the second item's length
 * to Long.compare first; null items compare as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.FileExtItem;

import java.util.Comparator;

public class FileAudioLengthDescComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem item1, FileExtItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        return Long.compare(item2.getAudioLength(), item1.getAudioLength());
    }
}
