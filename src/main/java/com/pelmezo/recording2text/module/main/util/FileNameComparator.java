/*
 * Orders FileExtItem entries by the file name at the end of each file path, using case-sensitive
 * String.compareTo; null items compare as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.FileExtItem;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem item1, FileExtItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        // Directory parts are dropped, so /b/w.mp3 sorts before /a/x.mp3.
        String fileName1 = new File(item1.getFilePath()).getName();
        String fileName2 = new File(item2.getFilePath()).getName();
        return fileName1.compareTo(fileName2);
    }

}
