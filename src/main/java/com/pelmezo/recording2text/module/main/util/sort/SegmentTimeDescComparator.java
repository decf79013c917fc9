/*
 * Orders FileInfo entries by last-modified value, largest first, by comparing the second
 * argument's value against the first; nulls compare as equal.
 */
package com.pelmezo.recording2text.module.main.util.sort;

import com.pelmezo.recording2text.support.file.model.scan.FileInfo;

import java.util.Comparator;

public class SegmentTimeDescComparator implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o, FileInfo o1) {
        if(o==null||o1==null){
            return 0;
        }
        return Long.compare(o1.getLastModified(), o.getLastModified());
    }
}
