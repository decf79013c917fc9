/*
 * Orders SearchFileItem entries by the file name at the end of their wrapped item's file path,
 * ascending and case-sensitive; null search items compare as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.SearchFileItem;

import java.io.File;
import java.util.Comparator;

public class SearchFileNameComparator implements Comparator<SearchFileItem> {

    @Override
    public int compare(SearchFileItem item1, SearchFileItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        // Only the name after the last separator counts, so /z/a.wav sorts before /a/b.wav.
        String fileName1 = new File(item1.getFileExtItem().getFilePath()).getName();
        String fileName2 = new File(item2.getFileExtItem().getFilePath()).getName();
        return fileName1.compareTo(fileName2);
    }
}
