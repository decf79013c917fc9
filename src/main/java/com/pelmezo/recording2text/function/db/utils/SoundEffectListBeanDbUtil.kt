/*
 * Stores sound effect list entries in their greenDAO table through the shared session from
 * GreenDaoDbManager and keeps the table capped at the ten newest rows by saveTime. Pruning happens
 * only inside loadAll, which sorts newest first, returns the first ten and deletes the others, so
 * inserts can leave more than ten rows until the next load. insertOrReplace loads first, which
 * prunes, then matches soundEffectId against the kept rows to choose between update and insert.
 * updateOne and insertList log failures through Logger, while deleteAll and deleteOne drop them.
 */
package com.pelmezo.recording2text.function.db.utils

import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SoundEffectListBean
import com.pelmezo.recording2text.util.Logger

object SoundEffectListBeanDbUtil {

    private const val TAG = "SoundEffectListBeanDbUtil"


    @JvmStatic
    fun deleteAll() {
        Logger.logWtf(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.deleteAll()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun deleteOne(bean: SoundEffectListBean) {
        Logger.logWtf(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.delete(bean)
        } catch (e: Exception) {
        }
    }

    /**
     * Counts all stored rows directly from the DAO without pruning, so the result can be above ten
     * when loadAll would return ten.
     */
    @JvmStatic
    val size: Int
        get() {
            Logger.logWtf(TAG, "loadAll ")
            return GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<SoundEffectListBean>) {
        Logger.logWtf(TAG, "insertList ")
        try {
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.insertInTx(list)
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
    fun insertOrReplace(bean: SoundEffectListBean) {
        Logger.logWtf(TAG, "插入 $bean")
        val arrayList = loadAll()
        var isRepetition = false
        // A match copies the stored id onto bean so updateOne rewrites that row by primary key;
        // rows past the newest ten were just deleted by loadAll and so are never matched.
        for (i in arrayList.indices) {
            if (bean.soundEffectId.equals(arrayList[i].soundEffectId)) {
                bean.id = arrayList[i].id
                isRepetition = true
                break
            }
        }

        if (isRepetition) updateOne(bean) else {
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.insertOrReplace(
                bean
            )
        }
    }

    @JvmStatic
    fun loadAll(): MutableList<SoundEffectListBean> {
        Logger.logWtf(TAG, "loadAll ")
        val brandTouchRecordList = GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.loadAll()

        // Newest first
        brandTouchRecordList.sortWith(Comparator { a, b ->
            b.saveTime.compareTo(a.saveTime)
        })

        // Keep the newest 10 entries and delete the rest
        val randomHeadUrls = mutableListOf<SoundEffectListBean>()
        // Example: 12 rows sorted newest first keep indices 0 to 9 and delete the two at 10 and
        // 11; 10 or fewer rows are returned as they are.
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
    fun updateOne(bean: SoundEffectListBean) {
        Logger.logWtf(TAG, "更新文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.update(bean)
        } catch (e: Exception) {
            Logger.logError(TAG, "updateOne " + e.message)
        }
    }
}
