/*
 * Orders FileExtItem entries by the file name at the end of each file path, in descending
 * case-sensitive order; null items compare as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.FileExtItem;

import java.io.File;
import java.util.Comparator;

public class FileNameDescComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem item1, FileExtItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        // Names are read from item2 and then item1, which reverses String.compareTo and so gives
        // descending order.
        String fileName1 = new File(item2.getFilePath()).getName();
        String fileName2 = new File(item1.getFilePath()).getName();
        return fileName1.compareTo(fileName2);
    }
}
