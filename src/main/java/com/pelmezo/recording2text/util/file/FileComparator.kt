/*
 * Orders files by last-modified time, so sorting with it puts the oldest file first.
 */
package com.pelmezo.recording2text.util.file

import java.io.File
import java.util.Comparator

// 继承比较器Comparator<T>实现比较方法
class FileComparator : Comparator<File> {
    /**
     * Long.compareTo gives a negative, zero or positive result, so files with equal timestamps
     * count as equal.
     */
    override fun compare(o1: File, o2: File): Int {
        //升序排序
        return (o1.lastModified().compareTo(o2.lastModified()))
    }
}
