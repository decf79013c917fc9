/*
 * Stores speaker list entries in their greenDAO table through the shared session from
 * GreenDaoDbManager and keeps the table capped at the ten newest rows by saveTime. Pruning happens
 * only inside loadAll, which sorts newest first, returns the first ten and deletes the others, so
 * inserts can leave more than ten rows until the next load. insertOrReplace loads first, which
 * prunes, then matches newSpeakerId against the kept rows to choose between update and insert.
 * deleteOne prints a stack trace on failure, while deleteAll drops the error.
 */
package com.pelmezo.recording2text.function.db.utils

import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SpeakerListBean
import com.pelmezo.recording2text.util.Logger

object SpeakerListBeanDbUtil {

    private const val TAG = "SpeakerListBeanDbUtil"


    @JvmStatic
    fun deleteAll() {
        Logger.logWtf(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.deleteAll()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun deleteOne(bean: SpeakerListBean) {
        Logger.logWtf(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.delete(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts all stored rows directly from the DAO without pruning, so it can report more than the
     * ten that loadAll returns.
     */
    @JvmStatic
    val size: Int
        get() {
            Logger.logWtf(TAG, "loadAll ")
            return GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<SpeakerListBean>) {
        Logger.logWtf(TAG, "insertList ")
        try {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.insertInTx(list)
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
    fun insertOrReplace(bean: SpeakerListBean) {
        Logger.logWtf(TAG, "插入 $bean")
        val arrayList = loadAll()
        var isRepetition = false
        // A match copies the stored id onto bean so updateOne rewrites that row by primary key
        // instead of inserting a second row with the same newSpeakerId.
        for (i in arrayList.indices) {
            if (bean.newSpeakerId.equals(arrayList[i].newSpeakerId)) {
                bean.id = arrayList[i].id
                isRepetition = true
                break
            }
        }

        if (isRepetition) updateOne(bean) else {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.insertOrReplace(
                bean
            )
        }
    }

    @JvmStatic
    fun loadAll(): MutableList<SpeakerListBean> {
        Logger.logWtf(TAG, "loadAll ")
        val brandTouchRecordList = GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.loadAll()

        // Newest first
        brandTouchRecordList.sortWith(Comparator { a, b ->
            b.saveTime.compareTo(a.saveTime)
        })

        // Keep the newest 10 entries and delete the rest
        val randomHeadUrls = mutableListOf<SpeakerListBean>()
        // Example: 11 rows sorted newest first keep indices 0 to 9 and delete the single oldest at
        // index 10; 10 or fewer rows are all kept.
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
    fun updateOne(bean: SpeakerListBean) {
        Logger.logWtf(TAG, "更新文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.update(bean)
        } catch (e: Exception) {
            Logger.logError(TAG, "updateOne " + e.message)
        }
    }
}
