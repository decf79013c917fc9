/*
 * Orders SearchFileItem entries by the id of their wrapped FileExtItem, ascending. If either id is
 * null, both items are ordered by create time instead. A null search item makes the pair compare
 * as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.SearchFileItem;

import java.util.Comparator;

public class SearchFileIdComparator implements Comparator<SearchFileItem> {
    @Override
    public int compare(SearchFileItem item1, SearchFileItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        // Ids are used only when both are present; ids 4 and null fall back to the two create
        // times.
        if(item1.getFileExtItem().getId()!=null&&item2.getFileExtItem().getId()!=null){
            return Long.compare(item1.getFileExtItem().getId(), item2.getFileExtItem().getId());
        }else{
            return Long.compare(item1.getFileExtItem().getCreateTime(), item2.getFileExtItem().getCreateTime());
        }
    }

}
