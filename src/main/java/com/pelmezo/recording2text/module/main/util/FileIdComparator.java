/*
 * Orders FileExtItem entries by ascending id. When either id is null, the pair is ordered by
 * create time instead. A null item makes the pair compare as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.FileExtItem;

import java.util.Comparator;

public class FileIdComparator implements Comparator<FileExtItem> {

    @Override
    public int compare(FileExtItem item1, FileExtItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        // Both ids must be present to compare ids; ids 7 and null fall back to comparing the two
        // create times.
        if(item1.getId()==null||item2.getId()==null){
            return Long.compare(item1.getCreateTime(), item2.getCreateTime());
        }else{
            return Long.compare(item1.getId(), item2.getId());
        }
    }
}
