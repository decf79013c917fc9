/*
 * Reads and writes ShotVoiceBean rows through the shared greenDAO session from GreenDaoDbManager.
 * No method here catches exceptions, so database failures reach the caller. list orders by Id
 * descending, so the highest Id comes first, while findViewById filters on Id and returns a list
 * that is empty when nothing matches.
 */
package com.pelmezo.recording2text.function.db.utils

import com.pelmezo.recording2text.data.items.ShotVoiceBean
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.greendao.ShotVoiceBeanDao
import com.pelmezo.recording2text.util.Logger

object ShotVoiceBeanDbUtil {
    private const val TAG = "ShotVoiceBeanDbUtil"


    @JvmStatic
    fun count(): Long {
        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.count()
    }

    @JvmStatic
    fun delete(bean: ShotVoiceBean) {
        GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.delete(bean)
    }

    @JvmStatic
    fun findViewById(id: Long): MutableList<ShotVoiceBean> {
        Logger.logWtf(TAG, "findViewById $id");
        val qb = GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.queryBuilder()
        qb.where(ShotVoiceBeanDao.Properties.Id.eq(id))
        return qb.list()
    }

    /**
     * 有记录就会更新，没有记录就会插入
     *
     * @param bean
     */
    @JvmStatic
    fun insertOrReplace(bean: ShotVoiceBean): Long {
        Logger.logWtf(TAG, "insertOrReplace $bean");

        // Returns the row id greenDAO reports for the inserted or replaced row, which callers can
        // keep to look the row up again with findViewById.
        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.insertOrReplace(
            bean
        )
    }

    @JvmStatic
    fun list(): MutableList<ShotVoiceBean> {
        val qb = GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.queryBuilder()
        qb.orderDesc(ShotVoiceBeanDao.Properties.Id)
        return qb.list()
    }

    @JvmStatic
    fun update(bean: ShotVoiceBean) {
        Logger.logWtf(TAG, "update $bean");
        GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.update(bean)
    }
}
