/*
 * Loads an image handed over through a pending ImageSelectUseCase, rotates it and lets the caller
 * compress, save or rotate it. Compressing or saving writes a file whose path is then sent for
 * Chinese-English OCR. Results go out through LiveData: the loaded image in compressedBitmap, user
 * rotations in rotatedBitmap, OCR text in ocrResult, and errors in errorMessage. The property
 * disposable holds only the OCR subscription and is disposed on success, on error and at
 * ON_DESTROY. Subscriptions from compressing and saving are registered through addDisposable
 * instead.
 */
package com.pelmezo.recording2text.module.main.activity

import io.reactivex.disposables.Disposable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.core.content.FileProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.api.ServiceException
import com.pelmezo.recording2text.ocr.QuickOcrRequest
import com.pelmezo.recording2text.util.ImageProcessor
import com.pelmezo.recording2text.data.usecase.ImageSelectUseCase
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.network.beans.ocr.EnOcrLanguage
import com.pelmezo.recording2text.network.beans.ocr.EnOcrType
import com.pelmezo.recording2text.network.beans.ocr.QuickOcrBean
import com.pelmezo.recording2text.network.beans.ocr.QuickOcrParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ImageCropViewModel(
    private val context: Context,
    private val transientDataProvider: UseCaseDispatcher
) :
    BaseViewModel() {

    /**
     * Only the subscription from the most recent startRecognition call is kept here; it is
     * readable from outside but set only inside this class.
     */
    var disposable: Disposable? = null
        private set
    val ocrResult: MutableLiveData<QuickOcrBean> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val compressedBitmap: MutableLiveData<Bitmap> = MutableLiveData()
    val rotatedBitmap: MutableLiveData<Bitmap> = MutableLiveData()

    private val imageUtils: ImageProcessor = ImageProcessor(context)
    private val ocrRepository = QuickOcrRequest()
    private val TAG = "ImageCropViewModel"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // takeUseCase may still return null after this check, so the let below also guards against
        // that.
        if (transientDataProvider.hasUseCase(ImageSelectUseCase::class.java)) {
            val isuc = transientDataProvider.takeUseCase(ImageSelectUseCase::class.java)
            isuc?.let {
                // The path is stored before the bitmap is loaded, so it is set even if decoding
                // fails.
                imagePath = it.albumImageItem.filePath
                setBitmapFromPath(it.albumImageItem.filePath)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposable?.dispose()
    }

    /**
     * 拿着路径发起ocr
     */
    private fun startRecognition(path: String) {
        val param = QuickOcrParam()
        param.path = path
        param.ocrtype = EnOcrType.ocr
        param.langtype = EnOcrLanguage.CHN_ENG

        disposable = ocrRepository.recognize(param)
            .subscribe(
                { result -> onRecognitionSuccess(result) },
                { throwable -> onRecognitionError(throwable) })
    }

    private fun onRecognitionSuccess(result: QuickOcrBean) {
        // The subscription is disposed once the single result has been delivered, so it is not
        // held any longer.
        disposable?.dispose()
        ocrResult.setValue(result)

        // The temporary file is removed only after success; the error path leaves it in place.
        imageUtils.deleteTempFile()
    }

    private fun onRecognitionError(throwable: Throwable) {
        disposable?.dispose()

        // Only ServiceException messages reach the UI; any other failure is just logged.
        if (throwable is ServiceException) {
            errorMessage.setValue(throwable.message)
        } else {
            Log.w(TAG, "onRecognitionError: " + throwable.message)
        }
    }

    private fun setBitmapFromPath(imagePath: String) {
        val file = File(imagePath)
        val uri = FileProvider.getUriForFile(
            context,
            "com.pelmezo.recording2text.fileProvider", file
        )
        // The bitmap is decoded on the calling thread; only the rotation below is moved to the IO
        // dispatcher.
        val currentBitmap = imageUtils.loadBitmap(uri)

        if (currentBitmap != null) {
            viewModelScope.launch(Dispatchers.Main) {

                val newBitmap = withContext(Dispatchers.IO) {
                    imageUtils.rotateIfNeeded(imagePath, currentBitmap)
                }
                // A null rotation result publishes nothing, so observers keep their previous
                // bitmap.
                if (newBitmap != null) {
                    compressedBitmap.setValue(newBitmap)
                }
            }
        }
    }

    //压缩图片
    fun compressImage(bitmap: Bitmap) {
        // postValue is used because the error callback may run off the main thread. This local
        // shadows the disposable property, so it is tracked only through addDisposable.
        val disposable = imageUtils.compressFile(bitmap).subscribe(
            { startRecognition(it.path) },
            { throwable -> errorMessage.postValue(throwable.message) })
        addDisposable(disposable)
    }

    /**
     * 旋转图片
     */
    fun rotateBitmapByDegree(targetBitmap: Bitmap, degree: Int) {
        // The coroutine runs on Main so that setValue is legal once the IO work returns.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                imageUtils.rotateBitmap(targetBitmap, degree)
            }?.let {
                rotatedBitmap.setValue(it)
            }
        }
    }

    /**
     * 保存裁剪后的bitmap文件
     *
     * @param bitmap
     */
    fun saveBitmapFile(bitmap: Bitmap) {
        val subscribe = imageUtils.saveToGallery(bitmap).subscribe(
            { startRecognition(it.path) },
            { throwable -> errorMessage.postValue(throwable.message) })
        addDisposable(subscribe)
    }

    /**
     * The path stays empty until onCreate finds a use case that supplies one.
     */
    var imagePath: String = ""
}
