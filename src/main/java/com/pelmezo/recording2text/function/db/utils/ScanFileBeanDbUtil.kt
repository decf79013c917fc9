/*
 * Thin wrapper over the greenDAO scanFileBeanDao that stores FileInfo rows through the shared
 * session from GreenDaoDbManager. Unlike the list-bean utilities beside it, loadAll returns every
 * row unsorted and nothing is pruned. deleteAll and insertList catch exceptions and log their
 * message, while insertOrReplace and loadAll let them reach the caller.
 */
package com.pelmezo.recording2text.function.db.utils

import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.util.Logger

object ScanFileBeanDbUtil {

    private const val TAG = "ScanFileBeanDbUtil"


    @JvmStatic
    fun deleteAll() {
        Logger.logWtf(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.scanFileBeanDao.deleteAll()
        } catch (e: Exception) {
            Logger.logError(TAG, "deleteAll " + e.message)
        }
    }

    @JvmStatic
    val size: Int
        get() {
            Logger.logWtf(TAG, "loadAll ")
            return GreenDaoDbManager.getInstance().daoSession.scanFileBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<FileInfo>) {
        Logger.logWtf(TAG, "insertList ")
        try {
            GreenDaoDbManager.getInstance().daoSession.scanFileBeanDao.insertInTx(list)
        } catch (e: Exception) {
            Logger.logError(TAG, "insertList " + e.message)
        }
    }

    /**
     * 有记录就会更新，没有记录就会插入
     *
     * @param bean
     */
    @JvmStatic
    fun insertOrReplace(bean: FileInfo) {
        Logger.logWtf(TAG, "插入 $bean")

        // Relies on greenDAO's own insert-or-replace, which decides by the entity's primary key
        // rather than by any other field.
        GreenDaoDbManager.getInstance().daoSession.scanFileBeanDao.insertOrReplace(
            bean
        )
    }

    @JvmStatic
    fun loadAll(): MutableList<FileInfo> {
        Logger.logWtf(TAG, "loadAll ")
        return GreenDaoDbManager.getInstance().daoSession.scanFileBeanDao.loadAll()
    }
}
