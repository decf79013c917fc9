/*
 * Looks up a TransHistoryBean row by its file path through the shared GreenDao session, and
 * returns the first match or null.
 */
package com.pelmezo.recording2text.function.db.utils

import android.text.TextUtils
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.greendao.TransHistoryBeanDao
import com.pelmezo.recording2text.network.beans.TransHistoryBean
import com.pelmezo.recording2text.util.collection.ListUtils

object TransHistoryBeanDbUtil {
    private const val TAG = "TransHistoryBeanDbUtil"

    fun queryItemDataByFilePath(filePath: String?): TransHistoryBean? {
        // Null and empty paths both return null before any query is built.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }

        val orderListBeanDaoQueryBuilder = GreenDaoDbManager.getInstance().daoSession.transHistoryBeanDao.queryBuilder()
        orderListBeanDaoQueryBuilder.where(TransHistoryBeanDao.Properties.FilePath.eq(filePath))


        val queryList = orderListBeanDaoQueryBuilder.list()
        // If several rows share a path, only the first in query order is returned.
        return if (!ListUtils.isEmpty(queryList)) queryList[0] else null

    }

}
