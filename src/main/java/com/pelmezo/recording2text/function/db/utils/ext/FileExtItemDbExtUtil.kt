/*
 * Changes stored FileExtItem rows found by file path or by id. One pair of methods sets
 * createTime, by default to the current clock time, and another sets the recognize file path. When
 * no row is found, nothing is written and no error is raised.
 */
package com.pelmezo.recording2text.function.db.utils.ext

import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.util.Logger

object FileExtItemDbExtUtil {
    private const val TAG = "FileExtItemDbExtUtil"
    @JvmStatic
    fun updateFileTime(filePath:String) {
        Logger.logWtf(TAG,"updateItemStatus  "+filePath)
        updateFileTime(filePath,System.currentTimeMillis())
    }

    @JvmStatic
    fun updateFileTime(filePath:String, time:Long) {

        val dataById = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        dataById?.let {
            it.createTime = time
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(it)
        }
    }

    @JvmStatic
    fun setRecognizeFilePath( id:Long, path:String?) {

        val dataById = FileExtItemDbUtil.queryItemDataById(id)
        dataById?.let {
            // A null path throws NullPointerException here once the row has been found.
            it.setRecognizeFilePath(path!!)
            FileExtItemDbUtil.update(it)
        }
    }
}
