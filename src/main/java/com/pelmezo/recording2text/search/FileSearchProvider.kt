/*
 * Runs a case-insensitive keyword search over items listed from the database and splits the hits
 * into a first page of five and everything after it. The global search checks folder entries by
 * name, then file entries by name or by transcript or subtitle text, and puts name hits first. The
 * folder search checks only that folder's files. Each public method does its work on the IO
 * scheduler and delivers on the Android main thread. The top and excluding variants build the same
 * ordered list, so together they return each hit once, provided the database lists come back in
 * the same order.
 */
package com.pelmezo.recording2text.search

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.util.Log
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.SearchFileItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.util.file.SubtitleFileChecker
import com.hd.subtitle.srt.util.SrtParser
import com.hd.subtitle.srt.util.Subtitle
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Keeps no per-search state; each call builds its own lists, and the only field is the shared
 * fallback subtitle.
 */
class FileSearchProvider: FileSearchService{
    /**
     * One shared instance is returned for every out-of-range lookup, so changing it would affect
     * later lookups.
     */
    private val emptySubtitle = Subtitle()
    /**
     * 搜索所有目录及文件名字
     */
    override fun searchAllTop(searchName: String): Observable<List<SearchFileItem>> {
        // zip pairs the files list with the folders list by emission index, so the merge runs only
        // once both database sources have emitted.
        return Observable
            .zip(FileExtItemDbUtil.listAllFilesObservable(),
                FileExtItemDbUtil.listAllFolderObservable())
            { listFiles, listFolderItems ->  mergeTopFive(searchName, listFiles, listFolderItems) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取当前文件夹下的结果
     */
    override fun searchFolderTop(folderName: String, searchName: String) : Observable<List<SearchFileItem>> {
            // Only files in the folder are searched here; folder names are not matched.
            return FileExtItemDbUtil.listAllFilesInFolder(folderName)
                .flatMap {
                    folderFilesTopFive(searchName, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 搜索所有目录及文件，返回前5条以外的结果
     */

    override fun searchAllExcludingTop(searchName: String): Observable<List<SearchFileItem>> {
        // The delay holds back the result for 400 ms after the merge finishes, before it is handed
        // to the main thread.
        return Observable.zip(FileExtItemDbUtil.listAllFilesObservable(),
            FileExtItemDbUtil.listAllFolderObservable())
        { listAllFiles, listAllFolders -> mergeBeyondTopFive(searchName, listAllFiles, listAllFolders) }
            .delay(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取当前目录下前5条以外的结果
     */
    override fun searchFolderExcludingTop(folderName: String, searchName: String): Observable<List<SearchFileItem>> {
        return FileExtItemDbUtil.listAllFilesInFolder(folderName)
            .flatMap {
                filesBeyondTopFive(searchName, it)
            }.delay(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the same order as mergeBeyondTopFive (folder-name hits, then file hits) but stops
     * scanning as soon as five hits exist.
     */
    private fun mergeTopFive(searchName: String, allFilesItem: List<FileExtItem>, allFoldersItem: List<FileExtItem>): List<SearchFileItem>{
        val listAllFiles = ArrayList<SearchFileItem>()
        val fileNameSearchFiles = ArrayList<SearchFileItem>()
        val fileNameNonSearchFiles = ArrayList<SearchFileItem>()
        val subTitleSearchFiles = ArrayList<SearchFileItem>()
        val subTitleNonSearchFiles = ArrayList<SearchFileItem>()
        //先搜索文件名字
        var searched = false
        for (item in allFoldersItem) {
            matchFileName(item, searchName, fileNameSearchFiles, fileNameNonSearchFiles)
            // Each matchFileName call adds exactly one item to one of the two lists, so this count
            // reaches five exactly rather than overshooting.
            if (fileNameSearchFiles.size >= 5){
                listAllFiles.addAll(fileNameSearchFiles)
                searched = true
                break
            }
        }
        // File items are scanned only if folder names gave fewer than five hits, and they fill the
        // remaining slots.
        if (!searched) {
            for (item in allFilesItem) {
                matchSubtitles(item, searchName, subTitleSearchFiles, subTitleNonSearchFiles)
                // matchSubtitles adds at most one item to subTitleSearchFiles per call, so the
                // combined count stops at exactly five.
                if (fileNameSearchFiles.size + subTitleSearchFiles.size >= 5){
                    listAllFiles.addAll(fileNameSearchFiles)
                    listAllFiles.addAll(subTitleSearchFiles)
                    searched = true
                    break
                }
            }
        }
        // Both loops ran to the end, so every hit found is returned, capped at five.
        if (!searched){
            listAllFiles.clear()
            listAllFiles.addAll(fileNameSearchFiles)
            listAllFiles.addAll(subTitleSearchFiles)
            return if (listAllFiles.size > 5) {
                listAllFiles.subList(0, 5)
            } else {
                listAllFiles
            }
        }
        // Reached only after a break, when the list holds exactly five items.
        return listAllFiles.subList(0, 5)
    }


    /**
     * Scans every folder and file with no early exit, then drops the first five. Example: 3 folder
     * hits plus 4 file hits gives 7 items; searchAllTop returned the first 5, and this returns the
     * last 2 file hits.
     */
    private fun mergeBeyondTopFive(searchName: String, allFilesItem: List<FileExtItem>, allFolderItem: List<FileExtItem>): List<SearchFileItem>{
        val listAllFiles = ArrayList<SearchFileItem>()
        val fileNameSearchFiles = ArrayList<SearchFileItem>()
        val fileNameNonSearchFiles = ArrayList<SearchFileItem>()
        val subTitleSearchFiles = ArrayList<SearchFileItem>()
        val subTitleNonSearchFiles = ArrayList<SearchFileItem>()
        //先搜索文件名字
        for (item in allFolderItem) {
            matchFileName(item, searchName, fileNameSearchFiles, fileNameNonSearchFiles)
        }
        //搜索字幕
        for (item in allFilesItem){
            matchSubtitles(item, searchName, subTitleSearchFiles, subTitleNonSearchFiles)
        }
        //5条以后的
        listAllFiles.clear()
        listAllFiles.addAll(fileNameSearchFiles)
        listAllFiles.addAll(subTitleSearchFiles)
        return if (listAllFiles.size > 5) {
            // With five or fewer hits, everything was already returned by the top search, so the
            // cleared, empty list is returned.
            listAllFiles.subList(5, listAllFiles.size)
        } else {
            listAllFiles.clear()
            listAllFiles
        }
    }


    /**
     * Same scan and order as folderFilesTopFive, returning items from index 5 onward, or an empty
     * list when there are five or fewer.
     */
    private fun filesBeyondTopFive(searchName: String, listFileItem: List<FileExtItem>): Observable<List<SearchFileItem>> {
        val listAllFiles = ArrayList<SearchFileItem>()
        val searchFiles = ArrayList<SearchFileItem>()
        val nonSearchFiles = ArrayList<SearchFileItem>()
        // 先搜索字幕
        for (item in listFileItem){
            matchSubtitles(item, searchName , searchFiles, nonSearchFiles)
        }
        listAllFiles.clear()
        listAllFiles.addAll(searchFiles)
        return if (listAllFiles.size > 5){
            Observable.just(listAllFiles.subList(5, listAllFiles.size))
        } else {
            listAllFiles.clear()
            Observable.just(listAllFiles)
        }
    }

    /**
     * Despite the comment above its loop, matchSubtitles counts a file as a hit when its name or
     * its content contains the keyword.
     */
    private fun folderFilesTopFive(searchName: String, listFileItem: List<FileExtItem>): Observable<List<SearchFileItem>> {
        val listAllFiles = ArrayList<SearchFileItem>()
        val searchFiles = ArrayList<SearchFileItem>()
        val nonSearchFiles = ArrayList<SearchFileItem>()
        // 先搜索字幕
        for (item in listFileItem){
            matchSubtitles(item, searchName , searchFiles, nonSearchFiles)
        }
        listAllFiles.clear()
        listAllFiles.addAll(searchFiles)
        return if (listAllFiles.size > 5){
            Observable.just(listAllFiles.subList(0, 5))
        } else {
            Observable.just(listAllFiles)
        }
    }

    /**
     * Sorts a folder item into the hit or non-hit list by a substring test on the last path
     * segment of filePath; Kotlin's lowercase() is locale-invariant.
     */
    private fun matchFileName(item: FileExtItem,
                              searchName: String,
                              searchFiles: MutableList<SearchFileItem>,
                              nonSearchFiles: MutableList<SearchFileItem>) {

        val fileName: String = File(item.filePath).name
        val lowerFileName = fileName.lowercase()
        val lowerSearchName = searchName.lowercase()
        if (lowerFileName.contains(lowerSearchName)){
            // A hit carries the raw searchName as its preview text, while a non-hit carries "".
            searchFiles.add(SearchFileItem(item, null, searchName))
        } else {
            nonSearchFiles.add(SearchFileItem(item, null, ""))
        }
    }

    /**
     * Adds exactly one item per call. On a name match it always goes to searchFiles, and only the
     * preview depends on the content. On a name miss, a keyword found in a subtitle cue or in
     * recognized text moves the file into searchFiles.
     */
    private fun matchSubtitles(item: FileExtItem,
                               searchName: String,
                               searchFiles: MutableList<SearchFileItem>,
                               nonSearchFiles: MutableList<SearchFileItem>) {
        val srtTag = SubtitleFileChecker.isSubtitleFile(item.recognizeFilePath)
        // Parsing happens before the branch, so the cue list is ready for both the name-hit and
        // the name-miss paths.
        val listSubtitle: List<Subtitle>? = SrtParser.parse(item.recognizeFilePath, false);
        val fileName: String = File(item.filePath).name
        val lowerFileName = fileName.lowercase()
        val lowerSearchName = searchName.lowercase()
        if (lowerFileName.contains(lowerSearchName)){
            /*处理字幕文件*/
            if (srtTag){
                if (listSubtitle == null) {
                    searchFiles.add(SearchFileItem(item, listSubtitle, "/"))
                }
                if (listSubtitle != null) {
                    for (pos in listSubtitle.indices) {
                        val subtitle = listSubtitle[pos]
                        val text = subtitle.text
                        //匹配字幕内容
                        val lowerText = text.lowercase()
                        // Only the first cue containing the keyword is used for the snippet, and
                        // the method returns right after adding it.
                        if (lowerText.contains(lowerSearchName)){
                            searchFiles.add(SearchFileItem(item, listSubtitle, buildSubtitleSnippet(searchName, listSubtitle[pos], listSubtitle)))
                            return
                        }
                    }
                    // The name matched but no cue did, so the preview is the joined cue text.
                    searchFiles.add(SearchFileItem(item, listSubtitle, joinSubtitleText(listSubtitle)))
                }
            } else {
                /*处理识别文件，非字幕文件*/
                matchRecognizedText(item, lowerSearchName, searchFiles, searchFiles)
            }
        } else {
            // The name did not match, so only the content can make this file a hit.
            if (srtTag) {
                if (listSubtitle == null) {
                    nonSearchFiles.add(SearchFileItem(item, listSubtitle, "/"))
                }
                if (listSubtitle != null) {
                    for (pos in listSubtitle.indices) {
                        val subtitle = listSubtitle[pos]
                        val text = subtitle.text
                        //匹配字幕内容
                        val lowerText = text.lowercase()
                        if (lowerText.contains(lowerSearchName)){
                            // The keyword is passed here already lowercased; buildSubtitleSnippet
                            // lowercases both sides anyway, so the result is the same.
                            searchFiles.add(SearchFileItem(item, listSubtitle, buildSubtitleSnippet(lowerSearchName, listSubtitle[pos], listSubtitle)))
                            return
                        }
                    }
                }
                // Reached when no cue contained the keyword. The preview is the joined cue text,
                // or "/" when there is none.
                nonSearchFiles.add(SearchFileItem(item, listSubtitle, joinSubtitleText(listSubtitle)))
            } else {
                // The non-hit list is passed separately here, unlike the name-hit branch above, so
                // a file whose text lacks the keyword lands in nonSearchFiles.
                matchRecognizedText(item, searchName, searchFiles,nonSearchFiles)
            }
        }
    }

    /**
     * The keyword lookup here ignores letter case, whatever searchName the caller passes. If
     * the keyword is at index 5 or later, the text before it becomes "...". For example, a keyword
     * at index 7 turns "0123456kw" into "...kw".
     */
    private fun matchRecognizedText(item: FileExtItem,
                                    searchName: String,
                                    searchFiles: MutableList<SearchFileItem>,
                                    nonSearchFiles: MutableList<SearchFileItem>) {

        // A null read marks the file as a non-hit with "/" as its preview.
        val text = FileDataWriter.readText(item.recognizeFilePath)
        if (text == null){
            nonSearchFiles.add(SearchFileItem(item, null, "/"))
        }
        //处理识别内容
        if (text != null) {
            // Only the first occurrence is used. Everything after it is kept in full, so the
            // preview is not shortened at the end.
            val topLinePos = StringBuffer(text.lowercase()).indexOf(searchName.lowercase())
            val contentPos = StringBuffer(text.lowercase()).indexOf(searchName.lowercase())
            if (contentPos >= 0) {
                //关键字位置不小于5则将其前面的内容替换为省略号
                if (topLinePos >= 5){
                    val sb: StringBuffer = StringBuffer(text)
                    sb.replace(0, topLinePos, "...")
                    searchFiles.add(SearchFileItem(item, null, sb.toString()))
                } else {
                    searchFiles.add(SearchFileItem(item, null, StringBuffer(text).toString()))
                }
            } else {
                //没有搜索到
                if (text.isNotEmpty() && text != "/") {
                    nonSearchFiles.add(SearchFileItem(item, null, text))
                } else {
                    nonSearchFiles.add(SearchFileItem(item, null, "/"))
                }
            }
        }
    }

    /**
     * Builds a short preview around a matched cue. It may add the previous cue and the next cue,
     * and it marks cut text with "...". Example: cues "hello", "big world", "foo", "bar" with
     * keyword "world" matched at cue 1. keyPos is 4, so no cut. 5+9 ≤ 15, so "hello" is prepended.
     * prevIndex is 0, so there is no leading "...". 14 < 15, so "foo" is appended. 2 < 3, so "..."
     * follows. Result: "hellobig worldfoo...".
     */
    private fun buildSubtitleSnippet(
        searchName: String,
        matchedSubtitle: Subtitle,
        listSubtitle: List<Subtitle>
    ): String {
        val currentTextSb = StringBuffer(matchedSubtitle.text)

        // 处理前省略逻辑（基于列表下标）
        var useEllipsis = false
        if (searchName.isNotEmpty()) {
            // Finds the first element equal to matchedSubtitle, so repeated equal cues resolve to
            // the earliest one.
            val matchIndex = listSubtitle.indexOf(matchedSubtitle)
            val prevIndex = matchIndex - 1
            val nextIndex = matchIndex + 1

            // 检查关键词位置
            val keyPos = currentTextSb.toString().lowercase().indexOf(searchName.lowercase())

            // 关键词位置靠后则将其前面的内容替换为省略号
            if (keyPos > 5) {
                // The cut starts at keyPos > 5, while matchRecognizedText cuts at 5 or more.
                currentTextSb.replace(0, keyPos, "...")
                useEllipsis = true
            }

            // 处理前一个字幕片段
            if (!useEllipsis && prevIndex >= 0) {
                val prevSubtitle = getSubtitleAt(listSubtitle, prevIndex)
                // The previous cue is prepended only if the combined length stays within 15
                // characters.
                if (prevSubtitle.text.length + currentTextSb.length <= 15) {
                    currentTextSb.insert(0, prevSubtitle.text)
                }
            }

            // 处理省略号
            if (!useEllipsis && prevIndex > 0) {
                // A leading "..." is added when at least two cues come before the match, even if
                // the previous cue was not prepended.
                currentTextSb.insert(0, "...")
            }

            // 处理后一个字幕片段
            if (currentTextSb.length < 15 && nextIndex <= listSubtitle.lastIndex) {
                // The next cue is appended whole, so the snippet can end up well over 15
                // characters.
                val nextSubtitle = getSubtitleAt(listSubtitle, nextIndex)
                currentTextSb.append(nextSubtitle.text)
            }

            // 添加后省略号
            if (nextIndex < listSubtitle.lastIndex) {
                // The trailing "..." appears only when cues exist beyond the one just after the
                // match.
                currentTextSb.append("...")
            }

            return currentTextSb.toString()
        }

        return joinSubtitleText(listSubtitle)
    }

    /**
     * Appends cue texts until the length passes 15, so the result can exceed 15 by up to one cue.
     * Example: "abcdefghij" + "klmnopq" returns 17 characters.
     */
    private fun joinSubtitleText(listSubtitle: List<Subtitle>?): String {
        val sb = StringBuffer()
        listSubtitle?.let {
            for (subtitle in it) {
                sb.append(subtitle.text)
                if (sb.length > 15) return sb.toString() // 截断处理
            }
        }
        // A null list, an empty list or all-empty cue texts all give "/".
        return if (sb.length == 0) "/" else sb.toString()
    }

    /*获取指定位置的字幕，越界时返回空字幕对象*/
    private fun getSubtitleAt(listSubtitle: List<Subtitle>, index: Int): Subtitle {
        // Both callers in this class check the range before calling, so this fallback only guards
        // other uses.
        if (index < 0 || index > listSubtitle.lastIndex) {
            Log.e("FileSearchProvider", "getList: out of index")
            return emptySubtitle
        }
        return listSubtitle[index]
    }


}
