package com.pelmezo.recording2text.module.main.view;

/**
 * Actions the file list can trigger; only the constants are defined here.
 */
public  enum FileAction {
    SEARCH_FILE,//搜索
    IMPORT_FILE,//导入文件
    ADD_FOLDER,//新建文件夹
    SORT_FILE,
    BATCH_MANAGE//批量操作
}
