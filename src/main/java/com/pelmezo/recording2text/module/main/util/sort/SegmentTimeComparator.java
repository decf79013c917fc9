/*
 * Orders FileInfo entries by last-modified value, smallest first, using Long.compare; if either
 * entry is null, the pair compares as equal.
 */
package com.pelmezo.recording2text.module.main.util.sort;

import com.pelmezo.recording2text.support.file.model.scan.FileInfo;

import java.util.Comparator;

public class SegmentTimeComparator implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o, FileInfo o1) {
        if(o==null||o1==null){
            return 0;
        }
        return Long.compare(o.getLastModified(), o1.getLastModified());
    }
}
