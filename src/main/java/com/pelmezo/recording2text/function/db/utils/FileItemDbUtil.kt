/*
 * Reads every FileItem row through the shared greenDAO session, ordered by Id ascending so the
 * lowest Id comes first; nothing is filtered or pruned.
 */
package com.pelmezo.recording2text.function.db.utils

import com.pelmezo.recording2text.data.items.FileItem
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.greendao.FileItemDao

object FileItemDbUtil {
    fun list(): MutableList<FileItem> {
        val qb =
            GreenDaoDbManager.getInstance().daoSession.fileItemDao.queryBuilder()
        qb.orderAsc(FileItemDao.Properties.Id)
        return qb.list()
    }
}
