/*
 * Orders SearchFileItem entries by the file size of their wrapped FileExtItem, largest first, by
 * comparing the second item's size against the first.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.SearchFileItem;

import java.util.Comparator;

public class SearchFileSizeDescComparator implements Comparator<SearchFileItem> {
    @Override
    public int compare(SearchFileItem item1, SearchFileItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        return Long.compare(item2.getFileExtItem().getFileSize(), item1.getFileExtItem().getFileSize());
    }
}
