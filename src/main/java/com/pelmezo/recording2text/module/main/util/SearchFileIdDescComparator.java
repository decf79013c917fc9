/*
 * Orders SearchFileItem entries by the id of their wrapped FileExtItem, highest first. If either
 * id is null, the pair is ordered by create time, also descending. Null search items compare as
 * equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.SearchFileItem;

import java.util.Comparator;

public class SearchFileIdDescComparator implements Comparator<SearchFileItem> {
    @Override
    public int compare(SearchFileItem item1, SearchFileItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        // Ids are used only when both are present; otherwise the create times decide, still in
        // descending order.
        if(item1.getFileExtItem().getId()!=null&&item2.getFileExtItem().getId()!=null){
            return Long.compare(item2.getFileExtItem().getId(), item1.getFileExtItem().getId());
        }else{
            return Long.compare(item2.getFileExtItem().getCreateTime(), item1.getFileExtItem().getCreateTime());
        }
    }

}
