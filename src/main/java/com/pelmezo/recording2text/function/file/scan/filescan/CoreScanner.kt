/*
 * Walks directory trees on a fixed thread pool and reports each entry to a Callback. scanFolders
 * lists each given folder's direct children itself, puts every subdirectory in the shared
 * pendingDirs queue and adds one worker per subdirectory. The workers drain that queue and add
 * deeper directories as they find them. scanFolders blocks until the pool terminates, then calls
 * onScanFinished; entries are reported from both the caller's thread and pool threads.
 */
package com.pelmezo.recording2text.function.file.scan.filescan

import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.CollectionUtils
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal class CoreScanner(callback: Callback) {
  internal interface Callback {
    fun onScanFinished()
    fun onFileFound(file: File)
    fun onDirectoryFound(directory: File)
  }

  private var callback: Callback? = callback

  private val pendingDirs = ConcurrentLinkedQueue<File>()

  private fun dispatchFile(output: File) {
    callback?.onFileFound(output)
  }

  private fun dispatchDirectory(output: File) {
    callback?.onDirectoryFound(output)
  }

  /**
   * Any worker may take any queued directory, so a worker stops as soon as it finds the queue
   * empty, even while others may still be adding children.
   */
  private fun processQueue() {
    while (!pendingDirs.isEmpty()) {
      // Another worker may have taken the last entry since the check above
      val dir = pendingDirs.poll() ?: break
      val child = dir.listFiles()
      if (child != null && child.isNotEmpty()) {
        for (file in child) {
          if (file.isDirectory) {
            pendingDirs.offer(file)
            dispatchDirectory(file)
          } else {
            dispatchFile(file)
          }
        }
      }
    }
  }

  fun detachCallback() {
    callback = null
  }

  fun scan(folder: File) {
    val folders: MutableList<File> = ArrayList()
    folders.add(folder)
    scanFolders(folders)
  }

  fun scanFolders(folders: List<File>) {
    if (CollectionUtils.isEmpty(folders)) {
      Logger.logWtf("CoreScanner", "该文件不存在")
      return
    }
    val avaNum = Runtime.getRuntime().availableProcessors()
    Logger.logWtf("CoreScanner", "扫描可使用核  $avaNum")
    val service =
      Executors.newFixedThreadPool(if (avaNum > 2) avaNum - 2 else avaNum)
    val scanStart = System.currentTimeMillis()
    val workers: MutableList<Runnable> = ArrayList()
    for (folder in folders) {
      if (!folder.exists() || !folder.isDirectory) {
        continue
      }
      val files = folder.listFiles()
      if (files != null && files.isNotEmpty()) {
        for (file in files) {
          if (file.isDirectory) {
            pendingDirs.add(file)
            workers.add(Runnable { processQueue() })
            dispatchDirectory(file)
          } else {
            dispatchFile(file)
          }
        }
      }
    }
    for (worker in workers) {
      service.submit(worker)
    }
    // shutdown lets the submitted workers finish, and the loop polls every 200 ms until they have,
    // so onScanFinished fires only after the pool is done.
    service.shutdown()
    while (!service.isTerminated) {
      try {
        TimeUnit.MILLISECONDS.sleep(200)
      } catch (e: InterruptedException) {
        Thread.currentThread().interrupt()
        Logger.logError("CoreScanner", "" + e.message)
      }
    }
    val scanEnd = System.currentTimeMillis()
    Logger.logWtf("CoreScanner", "扫描耗时 " + (scanEnd - scanStart))
    callback?.onScanFinished()
  }
}
