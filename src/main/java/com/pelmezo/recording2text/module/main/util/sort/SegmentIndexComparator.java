/*
 * Orders FileInfo entries by file size, smallest first, using Long.compare; a null entry makes the
 * pair compare as equal.
 */
package com.pelmezo.recording2text.module.main.util.sort;

import com.pelmezo.recording2text.support.file.model.scan.FileInfo;

import java.util.Comparator;

public class SegmentIndexComparator implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o, FileInfo o1) {
        if(o==null||o1==null){
            return 0;
        }
        return Long.compare(o.getFileSize(), o1.getFileSize());
    }
}
