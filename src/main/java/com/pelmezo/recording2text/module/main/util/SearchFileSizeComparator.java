/*
 * Orders SearchFileItem entries by the file size of their wrapped FileExtItem, smallest first,
 * using Long.compare; null search items compare as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.SearchFileItem;

import java.util.Comparator;

public class SearchFileSizeComparator implements Comparator<SearchFileItem> {
    @Override
    public int compare(SearchFileItem item1, SearchFileItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        return Long.compare(item1.getFileExtItem().getFileSize(), item2.getFileExtItem().getFileSize());
    }
}
