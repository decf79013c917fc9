/*
 * Stores recording files and folders as rows of one greenDAO table and answers the app's list,
 * count, search and folder requests against it. Folder rows have fileType "FOLDER", and a file
 * belongs to a folder when its ExtString1 column equals that folder's name; root files have
 * ExtString1 null. Each query builds a fresh builder from the shared GreenDaoDbManager session.
 * Most list queries order by id ascending, while history orders by create time descending. Some
 * methods return lists at once, often turning exceptions into empty lists, and others wrap the
 * same query in an RxJava Observable that runs on subscription. Folder rename and delete read the
 * folder row and child rows first, then change the file system and the rows.
 */
package com.pelmezo.recording2text.function.db.utils

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.greendao.FileExtItemDao
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudFileInfoBean
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.util.file.FileUtils2
import com.google.gson.Gson
import android.text.TextUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.util.Locale

/**
 * Database operations for `FileExtItem` records.
 *
 * Provides inserting, updating, deleting, querying and searching of files and folders,
 * as well as folder renaming and deletion, backed by `GreenDaoDbManager`.
 */
object FileExtItemDbUtil {
    private const val TAG = "FileExtItemDbUtil"

    /**
     * 插入或替换
     *
     * @param bean
     */
    @JvmStatic
    fun insertOrReplace(bean: FileExtItem) {
        Logger.logWtf(TAG, "插入 " + bean)
        // A createTime of 0 counts as unset and is stamped with the current time, so
        // listHistoryFiles has a value to sort on. A nonzero time is kept when a row is replaced.
        if (bean.createTime == 0L) bean.createTime = System.currentTimeMillis()
        // insertOrReplace overwrites any existing row with the same primary key instead of adding
        // a second one.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(bean)
    }

    /**
     * 更新，异常会被忽略
     * @param bean
     */
    @JvmStatic
    fun update(bean: FileExtItem) {
        try {
            // update locates the row by the entity's key. A failure is only logged at info level,
            // so callers cannot tell whether the row was written.
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(bean)
        } catch (e: Exception) {
            Logger.logInfo(TAG, "更新 " + e.message)
        }
    }

    /**
     * 更新数据
     * @param list
     */
    @JvmStatic
    fun updateList(list: List<FileExtItem>) {
        try {
            // All rows are written in one transaction. On an exception only the message is logged
            // and nothing is rethrown.
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(list)
        } catch (e: Exception) {
            Logger.logInfo(TAG, "更新 " + e.message)
        }
    }

    /**
     * 更新状态
     * @param filePath
     * @param state
     */
    fun updateItemStatus(filePath: String, state: Int) {
        // Nothing happens when no row has this path. The state is stored as text, so state 3 is
        // saved as "3".
        val dbItemData = queryItemDataByFilePath(filePath)
        if (dbItemData != null) {
            dbItemData.state = state.toString() + ""
            update(dbItemData)
        }
    }

    /**
     * 删除
     * @param item
     */
    @JvmStatic
    fun delete(item: FileExtItem) {
        Logger.logWtf(TAG, "删除文件   " + item)
        // The single item is passed to deleteInTx, so the delete runs in its own transaction.
        // Exceptions are not caught here, unlike in update.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    /**
     * 删除
     * @param item
     */
    @JvmStatic
    fun delete(item: List<FileExtItem>) {
        Logger.logWtf(TAG, "删除文件   " + item)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    /**
     * 按 filePath 更新已有记录
     *
     * @param filePath 文件路径
     */
    fun update(filePath: String, state: Int, tasktag: String?, fileType: String) {
        // Only the first row matching the path is changed, and nothing is written when no row
        // matches.
        var dbItemDataHolder = queryItemDataByFilePath(filePath)
        if (dbItemDataHolder != null) {
            // An empty tasktag or fileType leaves the stored value unchanged. filePath is also the
            // lookup key, so assigning it writes back the same value.
            if (!TextUtils.isEmpty(tasktag)) dbItemDataHolder.tasktag = tasktag
            if (!TextUtils.isEmpty(filePath)) dbItemDataHolder.filePath = filePath
            if (!TextUtils.isEmpty("" + state)) dbItemDataHolder.state = "" + state
            if (!TextUtils.isEmpty(fileType)) dbItemDataHolder.fileType = fileType
            update(dbItemDataHolder)
        }
    }

    /**
     * 所有文件按id 正序
     *
     * @return
     */
    @JvmStatic
    fun listAllFilesObservable(): Observable<MutableList<FileExtItem>> {
        // The query runs each time a subscriber subscribes, on whatever thread the subscription
        // happens, and emits a single list.
        return Observable.create { emitter ->
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            // Folder rows are excluded, so only file rows are listed.
            dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
            //按id升序 1 2 3
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            emitter.onNext(dbFileInfoDaoBuilder.list())
        }
    }


    /**
     * 所有文件 List
     *
     * @return
     */
    @JvmStatic
    fun listAllFiles(): MutableList<FileExtItem> {
        // Any exception produces an empty list, which looks the same as having no files.
        return try {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
            //按id升序 1 2 3
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            dbFileInfoDaoBuilder.list()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /**
     * 升序
     * 名称检索
     *
     * @param fileName 全部为空串
     * @return 检索出来的列表
     */
    fun listAllFiles(fileName: String?): MutableList<FileExtItem> {
        // A null or empty keyword becomes "", giving the pattern "%%", which matches every
        // non-null path. The keyword is matched anywhere in the full path, directories included.
        // Unlike the overload without a keyword, exceptions are not caught here.
        var finalFileNameKeyWord = fileName
        if (TextUtils.isEmpty(fileName)) finalFileNameKeyWord = ""
        val dbFileInfoDaoBuilder =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        dbFileInfoDaoBuilder.where(
            FileExtItemDao.Properties.FilePath.like("%$finalFileNameKeyWord%"),
            FileExtItemDao.Properties.FileType.notEq("FOLDER")
        )
        dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
        return dbFileInfoDaoBuilder.list()
    }

    /**
     * 按文件路径检索项
     *
     * @param filePath
     * @return
     */
    @JvmStatic
    fun queryItemDataByFilePath(filePath: String): FileExtItem? {
        Logger.logWtf(TAG, "queryItemDataByFilePath $filePath")
        // An empty path returns null without querying.
        if (TextUtils.isEmpty(filePath)) return null
        var dbFileInfoDaoBuilder =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FilePath.eq(filePath))
        val dbFileInfoList = dbFileInfoDaoBuilder.build().list()
        // No ordering is set, so if several rows share the path, the first one the database
        // returns is used.
        return if (ListUtils.isEmpty(dbFileInfoList)) {
            null
        } else {
            dbFileInfoList[0]
        }
    }

    /**
     * 按id检索
     * @param id
     * @return
     */
    @JvmStatic
    fun queryItemDataById(id: Long): FileExtItem? {
        Logger.logWtf(TAG, "queryItemDataById $id")
        var dbFileInfoDaoBuilder =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.Id.eq(id))
        val dbFileInfoList = dbFileInfoDaoBuilder.build().list()
        return if (ListUtils.isEmpty(dbFileInfoList)) {
            // A missing id is logged as an error, and null is still returned.
            Logger.logError(TAG,"不应该走到这里的，id查询的数据为空 $id")
            null
        } else {
            dbFileInfoList[0]
        }
    }
    /**
     * 数据库中的最新数据，先按id检索，再按文件路径检索，都没有时返回原数据
     * @param item
     * @return
     */
    @JvmStatic
    fun queryNewestItemData(item: FileExtItem): FileExtItem {
        // The lookup falls back from id to path, and then to the passed item itself, so the result
        // is never null.
        val newestDataById = queryItemDataById(item.id)
        if (newestDataById == null){
            val newestItemDataByPath = queryItemDataByFilePath(item.filePath)
            return newestItemDataByPath ?: item
        }
        return newestDataById
    }

    /**
     * 按文件名称过滤
     */
    @JvmStatic
    fun filterFilePath(files: List<FileExtItem>, keyword: String?): List<FileExtItem> {
        // 无关键词则返回全部
        if (keyword.isNullOrEmpty()) {
            // With no keyword the same list instance is returned, not a copy.
            return files
        }
        // Kotlin's uppercase() uses the invariant locale. The comparison looks only at the last
        // path segment. Example: keyword "rec" matches "/x/REC_01.m4a", but keyword "x" does not
        // match that path.
        val upperKeyword = keyword.uppercase()
        val resultList = mutableListOf<FileExtItem>()
        for (fileExtItem in files) {
            val fileName = File(fileExtItem.filePath).name.uppercase()
            if (fileName.contains(upperKeyword)) {
                resultList.add(fileExtItem)
            }
        }
        return resultList
    }

    /**
     * 最近文件
     * @param historySize 最大历史文件size
     * @return 历史文件List
     */
    fun listHistoryFiles(historySize: Int): MutableList<FileExtItem> {
        return try {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            // Folder rows are left out, so only files can appear in the history.
            dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
            // Descending CreateTime together with the limit keeps the historySize most recently
            // created files.
            dbFileInfoDaoBuilder.orderDesc(FileExtItemDao.Properties.CreateTime)
            dbFileInfoDaoBuilder.limit(historySize)
            dbFileInfoDaoBuilder.list()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /**
     * 文件数据总量
     */
    @JvmStatic
    fun getFileCount(): Int {
        val dbFileInfoDaoBuilder =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
        // The count loads every matching row and takes the list size, instead of running a SQL
        // count.
        return dbFileInfoDaoBuilder.list().size
    }

    @JvmStatic
    fun getFolderCount(): Int {
        val dbFileInfoDaoBuilder =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
        // Counts folder rows the same way, by loading them all.
        return dbFileInfoDaoBuilder.list().size
    }

    fun clearInvalidData() {
        // 删除没有有效filePath 的记录
        val allInfoList =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().build()
                .forCurrentThread().list()
        if (!ListUtils.isEmpty(allInfoList)) {
            for (dbBean in allInfoList) {
                // Only rows with a null path are removed. An empty-string path is kept. Each
                // delete runs in its own transaction.
                if (dbBean.filePath == null) {
                    delete(dbBean)
                }
            }
        }
    }

    @JvmStatic
    fun isSameDbFolderName(folderName1: String?, folderName2: String?): Boolean {
        // Null and empty both mean the root, so any mix of the two is equal. Otherwise both names
        // must be non-empty and equal. Examples: (null, "") gives true, ("", "A") gives false,
        // ("A", "A") gives true.
        if (TextUtils.isEmpty(folderName1) && TextUtils.isEmpty(folderName2)) {
            return true
        }
        if (folderName1 == null) {
            return false
        }
        if (TextUtils.isEmpty(folderName1)) {
            return false
        }
        if (folderName2 == null) {
            return false
        }
        return if (TextUtils.isEmpty(folderName2)) {
            false
        } else folderName1 == folderName2
    }

    /**
     * 清除相同的分享文件参数
     * @param shareTag
     */
    @JvmStatic
    fun clearItemDataByShareTag(shareTag: String?) {
        Logger.logWtf(TAG, "clearItemDataByShareTag $shareTag")
        if (TextUtils.isEmpty(shareTag)) {
            return
        }
        // Only non-folder rows are scanned, because listAllFiles excludes folders.
        val allFiles = listAllFiles()
        if (!ListUtils.isEmpty(allFiles)) {
            for (dbFileInfo in allFiles) {
                val dbFileJson = dbFileInfo.dbShareFileInfoJson
                if (!TextUtils.isEmpty(dbFileJson)) {
                    // Each stored share JSON is parsed into a CloudFileInfoBean so that its
                    // filetag can be compared.
                    val cloud = Gson().fromJson(dbFileJson, CloudFileInfoBean::class.java)
                    if (shareTag == cloud.getFiletag()) {
                        // After the tag is cleared, the bean is serialized back into the row, so
                        // the other share fields are kept.
                        cloud.filetag = ""
                        dbFileInfo.dbShareFileInfoJson = Gson().toJson(cloud, CloudFileInfoBean::class.java)
                        // This calls the DAO directly, so an update failure propagates instead of
                        // being logged and ignored as in update().
                        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(dbFileInfo)
                        // The scan stops at the first match, so each call clears the tag from one
                        // row at most.
                        break
                    }
                }
            }
        }
    }

    /**
     * 搜索文件名匹配的项目
     * @param fileNameKeyWord 搜索关键词
     * @return 匹配结果的Observable
     */
    fun searchAllFilesByKeyword(fileNameKeyWord: String?): Observable<MutableList<FileExtItem>> {
        // Null or empty becomes "", so every non-folder row with a non-null path matches. The
        // keyword is fixed when the Observable is created, not when it is subscribed.
        val finalFileNameKeyWord = if (fileNameKeyWord.isNullOrEmpty()) "" else fileNameKeyWord
        return Observable.create(ObservableOnSubscribe { emitter ->
            val dbFileInfoDaoBuilder = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            dbFileInfoDaoBuilder.where(
                FileExtItemDao.Properties.FilePath.like("%$finalFileNameKeyWord%"),
                FileExtItemDao.Properties.FileType.notEq("FOLDER")
            )
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            emitter.onNext(dbFileInfoDaoBuilder.list())
        })
    }

    /**
     * 判断文件数据库是否存在
     * @param filePath 文件路径
     * @return 是否存在
     */
    @JvmStatic
    fun isFileDbExist(filePath: String): Boolean {
        val dbFileInfoDaoBuilder = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        // The path is compared exactly as given. Unlike queryItemDataByFilePath, an empty path is
        // still queried.
        dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FilePath.eq(filePath))
        val fileExtItems = dbFileInfoDaoBuilder.build().list()
        return !ListUtils.isEmpty(fileExtItems)
    }

    /**
     * 获取根数据库文件夹
     * @return 根文件夹
     */
    @JvmStatic
    fun getRootFolder(): File = File(StoragePaths.getMusicDir())

    /**
     * 按id升序获取所有文件夹，非根目录时返回空列表
     */
    @JvmStatic
    fun listFolders(dbFolderName: String?): MutableList<FileExtItem> {
        return try {
            // Folder rows are listed only for the root. Any non-empty folder name returns an empty
            // list, and any exception also returns an empty list.
            if (isRootFolder(dbFolderName)) {
                val dbFileInfoDaoBuilder = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
                dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
                dbFileInfoDaoBuilder.list()
            } else mutableListOf()
        } catch (e: Exception) {
            mutableListOf<FileExtItem>()
        }
    }

    @JvmStatic
    fun listFiles(folderName: String?, searchKeyWord: String?): MutableList<FileExtItem> {
        return try {
            // Wraps listDbFiles, turning any exception into an empty list.
            listDbFiles(folderName, searchKeyWord)
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /**
     * 所有文件夹及文件按id正序
     *
     * @return
     */
    @JvmStatic
    fun listAllFoldersAndFiles(fileName: String?): MutableList<FileExtItem> {
        var finalFileNameKeyWord = fileName
        if (TextUtils.isEmpty(fileName)) finalFileNameKeyWord = ""
        try {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            // There is no fileType filter, so folder rows and file rows both appear. The keyword
            // is matched against the whole path.
            dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FilePath.like("%$finalFileNameKeyWord%"))
            //按id升序 1 2 3
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            return dbFileInfoDaoBuilder.list()
        } catch (exception: Exception) {
            // The log tag is empty here, unlike the TAG used elsewhere in this object.
            Logger.logInfo("", "listAllFoldersAndFiles " + exception.message)
            return mutableListOf()
        }
    }

    /**
     * 所有文件夹按id正序
     * @return
     */
    @JvmStatic
    fun listAllFolderObservable(): Observable<MutableList<FileExtItem>> {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<MutableList<FileExtItem>> ->
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            // Only folder rows are emitted, once per subscription, ordered by id.
            dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            emitter.onNext(dbFileInfoDaoBuilder.list())
        })
    }

    /**
     * 所有文件夹下的文件按id正序
     * @param dbFolderName 所属的数据库文件夹名称
     * @return Observable of FileExtItem list
     */
    fun listAllFilesInFolder(dbFolderName: String?): Observable<MutableList<FileExtItem>> {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<MutableList<FileExtItem>> ->
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            // The folder name goes straight into an equality test. There is no isNull branch for
            // the root as in listDbFiles.
            dbFileInfoDaoBuilder.where(
                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                FileExtItemDao.Properties.ExtString1.eq(dbFolderName)
            )
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            emitter.onNext(dbFileInfoDaoBuilder.list())
        })
    }

    /**
     * 按id检索文件夹下的文件列表
     * @param folderName 检索文件所在的文件夹 null为根目录
     * @param searchKeyWord 检索关键词
     * @return FileExtItem list
     */
    fun listDbFiles(folderName: String?, searchKeyWord: String?): MutableList<FileExtItem> {
        var fileData: MutableList<FileExtItem>
        // With no keyword, the rows come straight from the folder query. The root maps to
        // ExtString1 IS NULL, and any other folder to an equality test on the name.
        if (TextUtils.isEmpty(searchKeyWord)) return if (isRootFolder(folderName)) {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            dbFileInfoDaoBuilder.where(
                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                FileExtItemDao.Properties.ExtString1.isNull()
            )
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            dbFileInfoDaoBuilder.list()
        } else {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            dbFileInfoDaoBuilder.where(
                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                FileExtItemDao.Properties.ExtString1.eq(folderName)
            )
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            dbFileInfoDaoBuilder.list()
        }
        val dbFileList: MutableList<FileExtItem> = mutableListOf()
        // With a keyword, the SQL LIKE on the full path acts only as a first filter. The loop
        // below narrows the result to rows whose file name contains the keyword.
        fileData = if (isRootFolder(folderName)) {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            dbFileInfoDaoBuilder.where(
                FileExtItemDao.Properties.FilePath.like("%$searchKeyWord%"),
                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                FileExtItemDao.Properties.ExtString1.isNull()
            )
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            dbFileInfoDaoBuilder.build().list()
        } else {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            dbFileInfoDaoBuilder.where(
                FileExtItemDao.Properties.FilePath.like("%$searchKeyWord%"),
                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                FileExtItemDao.Properties.ExtString1.eq(folderName)
            )
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            dbFileInfoDaoBuilder.build().list()
        }
        // 只保留文件名（不含目录）包含关键词的项
        for (dbFileInfo in fileData) {
            // Example: keyword "music" and path "/storage/Music/a.m4a". The SQL LIKE, which SQLite
            // matches case-insensitively for ASCII, keeps the row, but the name "a.m4a" does not
            // contain "MUSIC", so the row is dropped.
            val fileName = File(dbFileInfo.filePath).name
            if (!TextUtils.isEmpty(fileName)) {
                // searchKeyWord is non-null here because the empty check above returned early for
                // null. Both sides are uppercased with Locale.ROOT so the match ignores case.
                if (fileName.uppercase(Locale.ROOT).contains(searchKeyWord!!.uppercase(Locale.ROOT))) {
                    dbFileList.add(dbFileInfo)
                }
            }
        }
        return dbFileList
    }

    // ==================== Folder management methods ====================

    /**
     * 添加文件夹及其子文件
     * @param folder 文件夹
     */
    @JvmStatic
    fun addDbFolder(folder: File) {
        val folderPath = folder.absolutePath
        Logger.logWtf(TAG, "addFolder $folderPath")
        // Child rows are found by folder name, so the branch depends on whether any file already
        // names this folder.
        val dbFolderSubFileList = querySubFileList(folder)
        if (ListUtils.isEmpty(dbFolderSubFileList)) {
            // When the folder has no child rows, a new FOLDER row is inserted. Its folderName
            // holds the parent directory's name, or null when there is no parent.
            val dbUpdateFolder = FileExtItem()
            dbUpdateFolder.filePath = folderPath
            dbUpdateFolder.fileType = "FOLDER"
            dbUpdateFolder.folderName = folder.parentFile?.name
            dbUpdateFolder.setFileHighLightState(true)
            insertOrReplace(dbUpdateFolder)
        } else {
            // When child rows exist, no folder row is inserted. Instead each child is marked with
            // setFileHighLightState(true) and updated one at a time.
            for (dbFileInfo in dbFolderSubFileList) {
                Logger.writeLog("", "addDbFolder  $dbFileInfo")
                dbFileInfo.setFileHighLightState(true)
                update(dbFileInfo)
            }
        }
    }

    /**
     * 刪除文件夹及其子文件
     * @param folder 文件夹
     */
    @JvmStatic
    suspend fun deleteDbFolder(folder: File): Boolean {
        Logger.logWtf(TAG, "deleteDbFolder " + folder.absolutePath)
        // Both queries run before anything is deleted. Folder rows match the exact absolute path,
        // and child rows match the folder's name.
        val dbUpdateFolderList = queryFolderList(folder)
        val dbFolderSubFileList = querySubFileList(folder)
        // Database rows are removed before the directory is deleted from disk. The method returns
        // true once every call completes without throwing.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(dbUpdateFolderList)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(dbFolderSubFileList)
        FileUtils2.deleteRecursively(folder)
        return true
    }

    /**
     * 重命名文件夹及其子文件
     * @param oldFolder 旧文件夹
     * @param newFolder 新文件夹
     * @return 是否重命名成功
     */
    @JvmStatic
    suspend fun renameDbFolder(oldFolder: File, newFolder: File): Boolean {
        Logger.logWtf(TAG, "renameDbFolder " + oldFolder.absolutePath + " oldName:" + oldFolder.name + " newName:" + newFolder.name)
        // Both lookups use the old folder and run before the disk rename, because after the rename
        // the old path and name no longer identify the rows.
        val dbUpdateFolderList = queryFolderList(oldFolder)
        val dbFolderSubFileList = querySubFileList(oldFolder)
        // Without a folder row the method throws before touching the disk.
        if (ListUtils.isEmpty(dbUpdateFolderList)) {
            throw Throwable(AppContext.context.getString(R.string.update_failed))
        }
        // If the old directory is missing on disk, the new directory is created instead of
        // renamed. A false result from either call throws.
        val renameSuc =
            if (oldFolder.exists()) oldFolder.renameTo(newFolder) else newFolder.mkdirs()
        if (!renameSuc) {
            throw Throwable(AppContext.context.getString(R.string.folder_update_tips))
        }
        // Only rows flagged isDbFolder take the new absolute path.
        for (dbFileInfo in dbUpdateFolderList!!) {
            if (dbFileInfo.isDbFolder) {
                dbFileInfo.filePath = newFolder.absolutePath
            }
        }
        for (dbFileInfo in dbFolderSubFileList!!) {
            val file = File(dbFileInfo.filePath)
            // Each child keeps its own file name under the new directory. Example: renaming A to B
            // turns "/m/A/x.m4a" into "/m/B/x.m4a".
            dbFileInfo.filePath = File(newFolder.absolutePath, file.name).absolutePath
            dbFileInfo.folderName = newFolder.name
        }
        Logger.logWtf(TAG, "renameDbFolder done ")
        // Child rows and folder rows are written in two separate transactions, children first.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(dbFolderSubFileList)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(dbUpdateFolderList)
        return true
    }

    /**
     * 当前文件夹下的文件数量
     * @param dbFolderName 检索文件所在的文件夹 null为根目录
     * @return 文件数量
     */
    fun listSubFileSize(dbFolderName: String?): Int {
        val dbFileList: MutableList<FileExtItem>
        // Uses the same folder filters as listDbFiles without a keyword. The root counts files
        // whose ExtString1 is null.
        if (isRootFolder(dbFolderName)) {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            dbFileInfoDaoBuilder.where(
                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                FileExtItemDao.Properties.ExtString1.isNull()
            )
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            dbFileList = dbFileInfoDaoBuilder.list()
        } else {
            val dbFileInfoDaoBuilder =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            dbFileInfoDaoBuilder.where(
                FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                FileExtItemDao.Properties.ExtString1.eq(dbFolderName)
            )
            dbFileInfoDaoBuilder.orderAsc(FileExtItemDao.Properties.Id)
            dbFileList = dbFileInfoDaoBuilder.list()
        }
        return dbFileList!!.size
    }

    /**
     * 查询需要更新的文件夹
     * @param folder 文件夹
     * @return FileExtItem list
     */
    fun queryFolderList(folder: File): MutableList<FileExtItem> {
        val dbFileInfoDaoBuilder =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        // Matches rows whose path equals the folder's absolute path.
        dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.FilePath.eq(folder.absoluteFile))
        return dbFileInfoDaoBuilder.build().list()
    }

    /**
     * 当前文件夹下的子文件
     */
    fun querySubFileList(folder: File): MutableList<FileExtItem> {
        val dbFileInfoDaoBuilder =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        // Membership is by name alone: children are rows whose ExtString1 equals the folder's last
        // path segment, whatever its parent directory.
        dbFileInfoDaoBuilder.where(FileExtItemDao.Properties.ExtString1.eq(folder.name))
        return dbFileInfoDaoBuilder.build().list()
    }

    /**
     * 判断是否是根文件夹
     * @param folderName 文件夹名称
     */
    @JvmStatic
    fun isRootFolder(folderName: String?): Boolean {
        // Null and the empty string both mean the root folder.
        return folderName == null || folderName.length == 0
    }

    /**
     * 获取拖数据库文件夹默认显示的文件夹名称
     * @param file 文件夹
     * @return 文件夹名称
     */
    @JvmStatic
    fun getDbFolderName(file: File): String? {
        // The root directory maps to null, which matches the ExtString1 IS NULL queries used for
        // root files. Example: "<musicDir>/Work" gives "Work".
        return if (isRootFolderPath(file.absolutePath)) null else file.name
    }

    /**
     * 判断是否根文件夹名称
     * @param folderPath 根文件夹名称
     * @return 是否根文件夹名称
     */
    @JvmStatic
    fun isRootFolderPath(folderPath: String?): Boolean {
        // The paths are compared as plain strings, so "/a/b" and "/a/b/" are treated as different
        // paths.
        return StoragePaths.getMusicDir() == folderPath
    }
}
