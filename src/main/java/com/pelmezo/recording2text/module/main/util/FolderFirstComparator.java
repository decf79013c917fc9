package com.pelmezo.recording2text.module.main.util;

import com.pelmezo.recording2text.data.items.FileExtItem;

import java.util.Comparator;

public class FolderFirstComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem item1, FileExtItem item2) {
        // Folders move ahead of files. Nulls, two folders and two files compare equal, so a
        // stable sort keeps the order they already had.
        if(item1!=null && item2!=null){
            if(item1.isDbFolder() && !item2.isDbFolder()){
                return -1;
            }else if(item2.isDbFolder() && !item1.isDbFolder()){
                return 1;
            }
        }
        return 0;
    }
}
