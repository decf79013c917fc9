/*
 * Writes a recording's text into a .txt file in the share directory and shares it through
 * ShareIntents.shareFile. exportTxt writes the given text at once on the calling thread.
 * exportMerged instead loads two text files in the background, joins them, then writes and shares
 * the result on the main thread. Both name the output after the item's filePath base name, so they
 * target the same path.
 */
package com.pelmezo.recording2text.common.rx

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.network.pdf.TextFileLoader
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.view.toast.HdToastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File

class SubtitleMerger {
    /**
     * Holds only the latest merge subscription; a second mergeFiles call overwrites this
     * reference.
     */
    private var disposable: Disposable? = null

    private fun mergeFiles(context: Activity, recFile: File, transFile: File, destFile: File, title: String?) {
        // zip pairs the two loads and puts the recognition text first and the translation text
        // second, with no separator. Work is subscribed on the io scheduler and observed on the
        // main thread, where the write and chooser launch happen.
        disposable = Observable.zip(
            TextFileLoader().loadText(recFile),
            TextFileLoader().loadText(transFile),
            { recText, transText -> recText + transText }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The write finishes before sharing, so the shared file already holds the
                    // merged text.
                    FileDataWriter.saveText(it, destFile.getAbsolutePath())
                    ShareIntents.shareFile(context, destFile, title)
                    // The subscription disposes itself after one share. A load error is shown as an
                    // error toast.
                    disposable?.dispose()
                },
                { HdToastManager.showErrorMessage(it.message) }
            )
    }

    /**
     * Writes text to <share dir>/<base>.txt and shares it immediately; a null text is passed to
     * saveText as is.
     */
    fun exportTxt(context: Activity, text: String?, title: String?, item: FileExtItem){
        val targetPath = StoragePaths.getShareDir() + File.separator + File(item.filePath).nameWithoutExtension + ".txt"
        FileDataWriter.saveText(text, targetPath)
        ShareIntents.shareFile(context, File(targetPath), title)
    }

    fun exportMerged(
        context: Activity,
        recFile: File,
        transFile: File,
        title: String?,
        item: FileExtItem
    ) {
        // Same target as exportTxt; for example, filePath "/rec/talk.m4a" gives "<share
        // dir>/talk.txt".
        val targetPath = StoragePaths.getShareDir() + File.separator + File(item.filePath).nameWithoutExtension + ".txt"
        val targetFile = File(targetPath)

        mergeFiles(context, recFile, transFile, targetFile, title)
    }

    companion object {
        /** Throws [error] as it is, checked or not (for the Java callers). */
        @JvmStatic
        fun throwUnchecked(error: Throwable): Nothing = throw error
    }
}
