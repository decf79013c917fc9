/*
 * Resolves files shared through intents, measures and sorts files, and turns byte counts into
 * readable labels. parseUriFile copies content it cannot read directly into the import folder
 * under the cache directory, and clearImportCache empties that same folder, so those copies stay
 * until it runs.
 */
package com.pelmezo.recording2text.util.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.hd.subtitle.srt.util.SrtWriter
import com.hd.subtitle.srt.util.Subtitle
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun File.saveSubtitles(list: ArrayList<Subtitle>) {
    SrtWriter.write(list, 1L, this)
}

// Resolves the file shared by the intent, copying it into the import cache when it cannot be read directly
suspend fun Context.parseUriFile(
    intent: Intent?
): File? = withContext(Dispatchers.IO) {
    if (intent == null) return@withContext null
    var uri = intent.data
    if (uri == null) {
        // Share intents carry their content in EXTRA_STREAM rather than in data, so that extra is
        // the fallback.
        uri = intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
    }
    // setFlags replaces any flags already on the intent with this read grant.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val path = UriUtils.getPathFromUri(this@parseUriFile, uri).nullToEmpty()
    val file = File(path)
    // A resolved, readable path is returned as it is; an empty or unreadable one falls through to
    // copying.
    if (!path.isEmpty() && file.canRead()) return@withContext file
    if (uri != null) {
        val safeContext = this@parseUriFile.applicationContext
        val cacheDir =
            File(this@parseUriFile.cacheDir, "import")
        return@withContext FileUriUtils.copyUriToFile(uri, safeContext, cacheDir)
    }
    null
}

fun clearImportCache() {
    val cacheDir =
        File(AppContext.context.getCacheDir(), "import")
    Logger.logWtf("", "clearImportCache " + cacheDir.getAbsolutePath())
    // A non-empty directory cannot be deleted, so its contents go first
    cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    // The folder itself goes last, once its children are gone; a failure here is not reported to
    // the caller.
    deleteFileSafely(cacheDir)
}

fun File.listSortedFiles(): MutableList<File> {
    val fileList: MutableList<File> = ArrayList<File>()
    val listFiles = this.listFiles()
    // listFiles returns null when this is not a readable directory, which leaves the result empty.
    if (listFiles != null && listFiles.size > 0) {
        for (file in listFiles) {
            // Only regular files at this level are kept; subdirectories are not descended into.
            if (!file.isDirectory) {
                fileList.add(file)
            }
        }
    }
    val fileSorter =
        ListSorter<File>()
    val fileComparator =
        FileComparator()
    fileSorter.sort(fileList, fileComparator)
    return fileList
}

fun File.getDirectorySize(): Long {
    var size: Long = 0
    val files = this.listFiles()
    if (files != null) {
        for (file in files) {
            if (file.isDirectory) {
                // Sums lengths recursively, so a 100-byte file beside a subfolder holding a
                // 50-byte file gives 150; a folder that listFiles cannot read adds 0.
                size += file.getDirectorySize()
            } else {
                size += file.length()
            }
        }
    }
    return size
}

fun File.formatFileOrDirSize(): String {
    try {
        return formatFileSize(if (isDirectory) getDirectorySize() else length())
    } catch (e: Exception) {
        Logger.logInfo("获取文件大小", "获取失败!")
        return formatFileSize(0)
    }
}

fun formatFileSize(fileS: Long): String {
    // Two decimals are always shown, so 512 gives "512.00B" and 1536 gives 1536 / 1024 = 1.5 as
    // "1.50KB"; only exactly zero gets the short "0B".
    val df = DecimalFormat("#.00")
    return when {
        fileS == 0L -> "0B"
        fileS < 1024 -> df.format(fileS.toDouble()) + "B"
        fileS < 1024 * 1024 -> df.format(fileS.toDouble() / 1024) + "KB"
        fileS < 1024 * 1024 * 1024 -> df.format(fileS.toDouble() / (1024 * 1024)) + "MB"
        else -> df.format(fileS.toDouble() / (1024 * 1024 * 1024)) + "GB"
    }
}

fun File.formatFileLength(): String {
    return formatFileSize(length())
}

// Extension in lower case, compared against the known media and document types
fun File.getFileExtension(): String = extension.lowercase(Locale.getDefault())

fun File.getSizeInMb(): Float {
    // 1048576 is 1024 * 1024, so a 3145728-byte file gives 3.0.
    return length() / 1048576f
}

fun File.scanMediaFile(context: Context) {
    val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    val contentUri = Uri.fromFile(this)
    scanIntent.setData(contentUri)
    context.sendBroadcast(scanIntent)
}
