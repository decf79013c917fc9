/*
 * Orders FileExtItem entries by id, highest first. When either id is null, the pair is ordered by
 * create time, also descending. Null items compare as equal.
 */
package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.FileExtItem;

import java.util.Comparator;

public class FileIdDescComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem item1, FileExtItem item2) {
        if(item1==null||item2==null){
            return 0;
        }
        if(item1.getId()==null||item2.getId()==null){
            return Long.compare(item2.getCreateTime(), item1.getCreateTime());
        }else{
            return Long.compare(item2.getId(), item1.getId());
        }
    }

}
