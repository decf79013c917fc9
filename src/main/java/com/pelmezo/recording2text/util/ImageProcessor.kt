/*
 * Loads a downsampled bitmap from a Uri, corrects its rotation from EXIF data, and compresses or
 * saves it as JPEG. The compression path, the gallery-save path and deleteTempFile all use one
 * fixed file, temp.jpg in the external storage root. Each new write therefore replaces the
 * previous one, and deleteTempFile removes whatever was written last. The two Observable-returning
 * methods do their work inside Observable.create, so nothing runs until something subscribes, and
 * on success each emits one File.
 */
package com.pelmezo.recording2text.util

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ImageProcessor(private val context: Context) {

  /**
   * Quality steps down by 5 from 100 while the JPEG stays over 2 MiB. For example, if quality 85
   * is the first to fit, the loop runs passes at 95, 90 and 85. The output can still exceed 2 MiB
   * if even quality 5 is too large.
   */
  fun compressFile(bitmap: Bitmap): Observable<File> {
    return Observable.create { emitter: ObservableEmitter<File> ->
      val baos = ByteArrayOutputStream()
      //首先进行一次大尺寸压缩
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos) //质量压缩方法
      //循环判断如果压缩后图片是否大于2mb,大于继续压缩

      var quality = 100
      while (baos.toByteArray().size > 2 * 1024 * 1024) {  //循环判断如果压缩后图片是否大于2mb,大于继续压缩
        baos.reset() //重置baos即清空baos
        quality -= 5
        if (quality <= 5) {
          quality = 5
        }
        bitmap.compress(
          Bitmap.CompressFormat.JPEG,
          quality,
          baos
        ) //这里压缩options%，把压缩后的数据存放到baos中

        // Leaving after the quality-5 pass stops the loop from recompressing forever when even the
        // lowest quality is over the limit.
        if (quality == 5) {
          break
        }
      }
      // Overwrites any temp.jpg written earlier by this class.
      val file = File(Environment.getExternalStorageDirectory(), "temp.jpg")
      file.writeBytes(baos.toByteArray())
      emitter.onNext(file)
    }
  }

  // Rotates the bitmap according to the EXIF orientation of the image at path
  fun rotateIfNeeded(path: String, bitmap: Bitmap): Bitmap {
    val degree = readRotation(path)
    return if (degree != 0) {
      rotateBitmap(bitmap, degree)
    } else {
      bitmap
    }
  }

  /**
   * Only the three pure rotations map to degrees. Normal and mirrored orientations, and a failed
   * EXIF read, give 0, so rotateIfNeeded leaves the bitmap as it is.
   */
  private fun readRotation(path: String): Int {
    try {
      val exifInterface = ExifInterface(path)
      val orientation =
        exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
      return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
      }
    } catch (e: IOException) {
      Log.w("ImageUtils", "compressFile: " + e.message)
    }
    return 0
  }

  // Helper function to rotate a bitmap
  fun rotateBitmap(bm: Bitmap, orientationDegree: Int): Bitmap {
    val m = Matrix()
    m.postRotate(orientationDegree.toFloat())
    var rotated: Bitmap? = null
    try {
      // If memory runs out, rotated stays null and the input bitmap is returned unchanged.
      rotated = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
    } catch (e: OutOfMemoryError) {
    }
    if (rotated == null) {
      rotated = bm
    }
    // createBitmap can return the same instance, and recycling it would destroy the result, hence
    // the identity check.
    if (bm != rotated) {
      bm.recycle()
    }
    return rotated
  }

  fun deleteTempFile() {
    val externalStorageDirectory = Environment.getExternalStorageDirectory()
    val file = File(externalStorageDirectory, "temp.jpg")
    if (file.exists()) {
      file.delete()
    }
  }

  /**
   * Writes at full JPEG quality, unlike compressFile. The IOException is rethrown so that the
   * calling Observable fails.
   */
  private fun saveTempFile(bitmap: Bitmap): File {
    val file = File(Environment.getExternalStorageDirectory(), "temp.jpg")
    if (file.exists()) {
      file.delete()
    }
    file.createNewFile()

    try {
      val bos = BufferedOutputStream(FileOutputStream(file))
      bos.use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        bos.flush()
      }
    } catch (e: IOException) {
      e.printStackTrace()
      throw e
    }
    return file
  }

  fun saveToGallery(bitmap: Bitmap): Observable<File> {
    return Observable.create { emitter: ObservableEmitter<File> ->
      insertImageAndEmit(bitmap, emitter)
    }
  }

  /**
   * Adds the image to the system gallery under a title with the current time in millis, and also
   * writes it to temp.jpg. Only the temp file is emitted; the insertImage result is ignored.
   */
  private fun insertImageAndEmit(bitmap: Bitmap, emitter: ObservableEmitter<File>) {
    val currTime = System.currentTimeMillis()

    MediaStore.Images.Media.insertImage(
      context.contentResolver,
      bitmap,
      "crop_$currTime",
      "The cropped picture"
    )
    emitter.onNext(saveTempFile(bitmap))
  }

  /**
   * Returns null when the Uri cannot be opened.
   */
  fun loadBitmap(ImageUri: Uri): Bitmap? {
    var `in`: InputStream? = null
    var bitmap: Bitmap? = null
    val contentResolver = context.contentResolver

    try {
      val options = BitmapFactory.Options()
      options.inJustDecodeBounds = true // 只解析尺寸

      `in` = contentResolver.openInputStream(ImageUri)
      `in`.use { BitmapFactory.decodeStream(it, Rect(), options) } // 尺寸解析

      options.inJustDecodeBounds = false
      options.inSampleSize = calculateInSampleSize(options) // 设置缩放比例

      // The first stream was consumed and closed by the bounds pass, so a second one is opened for
      // the real decode.
      `in` = contentResolver.openInputStream(ImageUri)
      bitmap = `in`.use { BitmapFactory.decodeStream(it, Rect(), options) } // 压缩图片

    } catch (e: FileNotFoundException) {
      Log.w("ImageUtils", "compressFile: " + e.message)
    }

    return bitmap
  }

  // Sample size that brings the longer side down to about 1000 px
  private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
    var inSampleSize = 1
    val height = options.outHeight
    val width = options.outWidth
    val targetSize = 1000

    if (height > targetSize || width > targetSize) {
      inSampleSize = if (height > width) {
        height / targetSize
      } else {
        width / targetSize
      }
    }
    return if (inSampleSize >= 1) {
      inSampleSize
    } else 1
  }
}
