/*
 * Stores background list entries in their greenDAO table through the shared session from
 * GreenDaoDbManager, and keeps that table capped at the ten newest rows by saveTime. The cap is
 * applied only when loadAll runs: it sorts every row newest first, returns the first ten and
 * deletes the rest, so inserts can push the table above ten until the next load. insertOrReplace
 * calls loadAll first, so each upsert also prunes, and it then matches backgroundId against the
 * kept rows to choose between update and insert.
 */
package com.pelmezo.recording2text.function.db.utils

import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.greendao.BackgroundListBeanDao
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.BackgroundListBean
import com.pelmezo.recording2text.util.Logger

object BackgroundListBeanDbUtil {

    private const val TAG = "BackgroundListBeanDbUtil"


    @JvmStatic
    fun deleteAll() {
        Logger.logWtf(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.deleteAll()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun deleteOne(bean: BackgroundListBean) {
        Logger.logWtf(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.delete(bean)
        } catch (e: Exception) {
        }
    }

    /**
     * Counts every stored row straight from the DAO, without sorting or pruning, so it can exceed
     * ten while loadAll would return at most ten.
     */
    @JvmStatic
    val size: Int
        get() {
            Logger.logWtf(TAG, "loadAll ")
            return GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<BackgroundListBean>) {
        Logger.logWtf(TAG, "insertList ")
        try {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.insertInTx(list)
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
    fun insertOrReplace(bean: BackgroundListBean) {
        Logger.logWtf(TAG, "插入 $bean")
        val arrayList = loadAll()
        var isRepetition = false
        // Only the ten kept rows are searched, because loadAll has just deleted the older ones;
        // copying the stored id onto bean lets updateOne overwrite that row by primary key instead
        // of adding a duplicate.
        for (i in arrayList.indices) {
            if (bean.backgroundId.equals(arrayList[i].backgroundId)) {
                bean.id = arrayList[i].id
                isRepetition = true
                break
            }
        }

        if (isRepetition) updateOne(bean) else {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.insertOrReplace(
                bean
            )
        }
    }

    @JvmStatic
    fun loadAll(): MutableList<BackgroundListBean> {
        Logger.logWtf(TAG, "loadAll ")
        val brandTouchRecordList = GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.loadAll()

        // Newest first
        brandTouchRecordList.sortWith(Comparator { a, b ->
            b.saveTime.compareTo(a.saveTime)
        })

        // Keep the newest 10 entries and delete the rest
        val randomHeadUrls = mutableListOf<BackgroundListBean>()
        // Example: with 13 rows, indices 0 to 9 are returned and the three oldest at 10, 11 and 12
        // are deleted; with 10 or fewer rows nothing is deleted.
        if (brandTouchRecordList.size > 10) {
            for (i in brandTouchRecordList.indices) {
                if (i <= 9) {
                    randomHeadUrls.add(brandTouchRecordList[i])
                } else {
                    deleteOne(brandTouchRecordList[i])
                }
            }
        } else {
            randomHeadUrls.addAll(brandTouchRecordList)
        }
        return randomHeadUrls
    }

    @JvmStatic
    fun loadByUrl(url: String): MutableList<BackgroundListBean> {
        Logger.logWtf(TAG, "loadByUrl ")
        val qb =
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.queryBuilder()

        // Matches BackgroundUrl exactly and returns every hit unsorted and unpruned, or an empty
        // list when none match.
        qb.where(BackgroundListBeanDao.Properties.BackgroundUrl.eq(url))

        return qb.list()
    }

    @JvmStatic
    fun updateOne(bean: BackgroundListBean) {
        Logger.logWtf(TAG, "更新文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.update(bean)
        } catch (e: Exception) {
        }
    }
}
