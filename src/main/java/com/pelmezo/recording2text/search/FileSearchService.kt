package com.pelmezo.recording2text.search

import io.reactivex.Observable
import com.pelmezo.recording2text.data.items.SearchFileItem

/**
 * 功能：文件搜索服务接口
 */
interface FileSearchService {
     /**
      * 搜索所有目录及文件，返回前5条结果
      */
     fun searchAllTop(searchName: String): Observable<List<SearchFileItem>>

     /**
      * 搜索文件夹内（非全局搜索）
      */
     fun searchFolderTop(folderName: String, searchName: String): Observable<List<SearchFileItem>>

     /**
      * 搜索所有目录及文件，返回前5条以外的结果
      */
     fun searchAllExcludingTop(searchName: String): Observable<List<SearchFileItem>>

     /**
      * 搜索某个文件夹内前5条以外的结果
      */
     fun searchFolderExcludingTop(folderName: String, searchName: String): Observable<List<SearchFileItem>>

}
