/*
 * Orders FileInfo entries by name in ascending order with case-sensitive String.compareTo; a null
 * entry makes the pair compare as equal.
 */
package com.pelmezo.recording2text.module.main.util.sort;

import com.pelmezo.recording2text.support.file.model.scan.FileInfo;

import java.util.Comparator;

public class SegmentNameComparator implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o, FileInfo o1) {
        if(o==null||o1==null){
            return 0;
        }
        return o.getName().compareTo(o1.getName());
    }
}
