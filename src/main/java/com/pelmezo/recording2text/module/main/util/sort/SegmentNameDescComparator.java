/*
 * Orders FileInfo entries by name in descending order by comparing the second argument's name
 * against the first; nulls compare as equal.
 */
package com.pelmezo.recording2text.module.main.util.sort;

import com.pelmezo.recording2text.support.file.model.scan.FileInfo;

import java.util.Comparator;

public class SegmentNameDescComparator implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o, FileInfo o1) {
        if(o==null||o1==null){
            return 0;
        }
        return o1.getName().compareTo(o.getName());
    }
}
