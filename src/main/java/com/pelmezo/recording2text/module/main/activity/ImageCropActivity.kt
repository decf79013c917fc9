/*
 * Lets the user rotate, crop and mark up an image, then sends the cropped result to the view model
 * for OCR. Toolbar clicks change `mode` and the crop view. Results come back from the view model's
 * LiveData: `compressedBitmap` and `rotatedBitmap` put a bitmap back into the crop view in the way
 * `mode` selects, `ocrResult` records success and opens the text-to-voice screen, and
 * `errorMessage` records failure and shows a dialog. `viewBinding` must be inflated in `onCreate`
 * before any of the annotated lifecycle handlers touch the views. `requestId` from the intent
 * picks the tracked task name and the argument passed to the next screen.
 */
package com.pelmezo.recording2text.module.main.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.usecase.ImageAlbumFinishUseCase
import com.pelmezo.recording2text.data.usecase.ImageCropUseCase
import com.pelmezo.recording2text.databinding.ImageCropBinding
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.tracking.helpers.trackFileEvent
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.dialog.DialogUtil
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * 裁剪图片
 */
@AndroidEntryPoint
class ImageCropActivity : Hilt_ImageCropActivity() {
    /**
     * Assigned in onCreate. The ON_CREATE lifecycle events are dispatched only after onCreate
     * returns, so the handlers below can safely read it.
     */
    private lateinit var viewBinding: ImageCropBinding

    //      0为旋转，1为涂抹
    private var mode = 0

    /**
     * Shared by startRecognition and both result observers, which report the task's start,
     * completion or failure on this one object.
     */
    private val taskReporter = HdTaskReporter("图片转文字")
    private val viewModel: ImageCropViewModel by viewModels()

    //   来源页面
    private var requestId = 10115

    /**
     * Wires every toolbar button. A bitmap is only ever requested from the view model in this
     * handler; it arrives later through the observers registered in the other ON_CREATE handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createEvent() {
        viewBinding.imageFive.setOnClickListener {
//            取消或者返回
            finish()
        }
        // Toggles `mode` between 0 and 1. For example, in mode 0 the buttons are greyed with the
        // recognize label, `mode` becomes 1, and when `rotatedBitmap` delivers, showBitmapForMode
        // loads it with setImageToCrop. enableButtons then shows the finished label and confirm
        // icon.
        viewBinding.imageOne.setOnClickListener {
            // When ClickThrottle reports that 500 ms have not passed, the tap is dropped before
            // any tracking or state change.
            if (!ClickThrottle.isIntervalPassed(500L)) {
                return@setOnClickListener
            }
            // This greys out every button and disables labelOne. Only enableButtons restores them,
            // and for this button that happens only when rotatedBitmap delivers, so they are greyed
            // only when the view holds a bitmap.
            if (viewBinding.cropImage.bitmap != null) {
                resetButtonStates()
            }

//              mode为1的时候，才是涂抹
            if (mode == 1) {
                val bitmap = viewBinding.cropImage.bitmap
                if (bitmap != null) {
                    trackHdEventButtonClick(
                        R.string.track_page_image_crop,
                        R.string.track_page_image_crop,
                        R.string.track_btn_start_recognize
                    )
//                    进行旋转处理
                    viewModel.rotateBitmapByDegree(bitmap, 0)
                    // `mode` is changed right after the request and before the rotated bitmap
                    // arrives, so the observer handles the result with the new mode.
                    mode = 0
                }
            } else if (mode == 0) {
                val bitmap = viewBinding.cropImage.bitmap
                if (bitmap != null) {
                    trackHdEventButtonClick(
                        R.string.track_page_image_crop,
                        R.string.track_page_image_crop,
                        R.string.track_btn_mark_and_recognize
                    )
                    viewModel.rotateBitmapByDegree(bitmap, 0)
                    // As above, the rotated result in this branch is shown with the mode-1 path.
                    mode = 1
                }
            }
        }

        viewBinding.imageThree.setOnClickListener {
            if (!ClickThrottle.isIntervalPassed(500L)) {
                return@setOnClickListener
            }
            //                点击
            trackHdEventButtonClick(
                R.string.track_page_image_crop,
                R.string.track_page_image_crop,
                R.string.track_btn_rotate_left
            )
            val bitmap = viewBinding.cropImage.bitmap
            if (bitmap != null) {
                resetButtonStates()
                // This rotation happens in the view itself, with no view-model round trip, so the
                // buttons can be re-enabled at once in the same click.
                viewBinding.cropImage.rotateBitmapByDegree(-90)
                enableButtons()
            }
        }
        viewBinding.imageFour.setOnClickListener {
            if (!ClickThrottle.isIntervalPassed(500L)) {
                return@setOnClickListener
            }
            //                点击
            trackHdEventButtonClick(
                R.string.track_page_image_crop,
                R.string.track_page_image_crop,
                R.string.track_btn_rotate_right
            )

            val bitmap = viewBinding.cropImage.bitmap
            if (bitmap != null) {
                resetButtonStates()
                viewBinding.cropImage.rotateBitmapByDegree(90)
                enableButtons()
            }
        }
        viewBinding.imageTwo.setOnClickListener {
            if (!ClickThrottle.isIntervalPassed(500L)) {
                return@setOnClickListener
            }
            //            点击
            trackHdEventButtonClick(
                R.string.track_page_image_crop,
                R.string.track_page_image_crop,
                R.string.track_btn_mark
            )
            // Recognition is always started from the current crop, whatever `mode` is.
            startRecognition()

            // Dragging stays disabled while recognition runs. It is re-enabled by the cancel tap
            // on titleText and by ON_RESUME.
            viewBinding.cropImage.setIsCanDrag(false)
        }
        viewBinding.titleText.setOnClickListener {
            //            点击
            trackHdEventButtonClick(
                R.string.track_page_recognizing,
                R.string.track_page_recognizing,
                R.string.track_btn_cancel
            )
            // Disposing the view model's pending work means no result observer fires for this run.
            // The waiting group must therefore be hidden here by hand.
            viewModel.disposable?.dispose()
//            隐藏等待弹框
            viewBinding.group.visibility = View.GONE

            viewBinding.cropImage.setIsCanDrag(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the binding is used anywhere, including the ON_CREATE handlers.
        viewBinding = ImageCropBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // 初始化ViewModel，传递EventDispatcher
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
    }

    override fun shouldInitRequest(): Boolean {
        return false
    }

    /**
     * Re-enables dragging whenever the screen resumes, for example after returning from the screen
     * opened on success.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onRefreshState() {
        viewBinding.cropImage.setIsCanDrag(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setTextContent() {
        // Label text is the OCR string resource with "..." appended.
        val buffer =
            StringBuffer(getString(R.string.ocr_text))
                .append("...")
        viewBinding.labelThree.text = buffer.toString()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A missing extra falls back to the same 10115 as the field's initial value, so both cases
        // take the image_to_text and argument-1 branches.
        requestId =
            intent.getIntExtra("key.source.page", 10115)
        Logger.logWtf("", " requestId " + requestId)
        observeOcrResult()
        observeErrorMessage()
        // Shows a compressed bitmap according to `mode`. Mode 1 sets the confirm icon and loads
        // the bitmap with setImageToCrop. Mode 0 sets the recognize icon and uses setCropBitmap. A
        // null bitmap is ignored.
        viewModel.compressedBitmap.observe(this) { bitmap ->
            when (mode) {
                1 -> {
                    bitmap?.let {
                        //                        涂抹
                        viewBinding.imageOne.setImageResource(R.drawable.image_crop_confirm)
                        viewBinding.labelOne.text = getString(R.string.finished)
                        loadImageToCrop(it)
                    }
                }

                0 -> {
                    bitmap?.let {
                        //                 旋转和识别
                        viewBinding.imageOne.setImageResource(R.drawable.image_crop_recognize)
                        viewBinding.labelOne.text = getString(R.string.recognize)
                        setCropBitmap(it)
                    }
                }
            }
        }

        // Unlike the compressed-bitmap observer, this path also calls enableButtons. That call
        // undoes the greying from the imageOne click.
        viewModel.rotatedBitmap.observe(this) { bitmap ->
            showBitmapForMode(bitmap)
        }
    }


    //    上一个按钮旋转了，再进行其他按钮的操作，需要恢复状态
    private fun resetButtonStates() {
        //未点击按钮
        if (mode == 0) {
            // The label text and icon follow the current `mode`. imageOne calls this before it
            // toggles the mode, so the greyed label shows the old mode's text.
            viewBinding.labelOne.isEnabled = false
            viewBinding.labelOne.text = getString(R.string.recognize)
            viewBinding.imageOne.setImageResource(R.drawable.image_crop_recognize_unclick)
        } else {
            viewBinding.labelOne.isEnabled = false
            viewBinding.labelOne.text = getString(R.string.finished)
            viewBinding.imageOne.setImageResource(R.drawable.image_crop_confirm_unclick)
        }

        viewBinding.labelOne.setTextColor(Color.parseColor("#666666"))
        viewBinding.labelFour.setTextColor(Color.parseColor("#666666"))
        viewBinding.imageThree.setImageResource(R.drawable.image_rotate_left_unclick)
        viewBinding.labelFive.setTextColor(Color.parseColor("#666666"))
        viewBinding.imageFour.setImageResource(R.drawable.image_rotate_right_unclick)
        viewBinding.labelTwo.setTextColor(Color.parseColor("#666666"))
        viewBinding.imageTwo.setImageResource(R.drawable.image_mark_unclick)
    }

    //    启用按钮
    private fun enableButtons() {
        //未点击按钮
        if (mode == 0) {
            // Restores the enabled look that resetButtonStates greyed. It reads `mode` at call
            // time, so after an imageOne toggle it shows the new mode's text and icon.
            viewBinding.labelOne.isEnabled = true
            viewBinding.labelOne.text = getString(R.string.recognize)
            viewBinding.imageOne.setImageResource(R.drawable.image_crop_recognize)
        } else {
            viewBinding.labelOne.isEnabled = true
            viewBinding.labelOne.text = getString(R.string.finished)
            viewBinding.imageOne.setImageResource(R.drawable.image_crop_confirm)
        }
        viewBinding.labelOne.setTextColor(ContextCompat.getColor(this, R.color.white))
        viewBinding.labelFour.setTextColor(ContextCompat.getColor(this, R.color.white))
        viewBinding.imageThree.setImageResource(R.drawable.image_rotate_left)
        viewBinding.labelFive.setTextColor(ContextCompat.getColor(this, R.color.white))
        viewBinding.imageFour.setImageResource(R.drawable.image_rotate_right)
        viewBinding.labelTwo.setTextColor(ContextCompat.getColor(this, R.color.white))
        viewBinding.imageTwo.setImageResource(R.drawable.image_mark)
    }

    /**
     * setImageToCrop is the loading path used for mode 1.
     */
    private fun loadImageToCrop(bitmap: Bitmap) {
        viewBinding.cropImage.setImageToCrop(bitmap)
    }


    /**
     * Shows the bitmap, then selects the whole image as the crop area; this is the mode-0 path.
     */
    private fun setCropBitmap(bitmap: Bitmap) {
        viewBinding.cropImage.setImageBitmap(bitmap)
        viewBinding.cropImage.setFullImgCrop()
    }

    private fun startRecognition() {
        // The task start is reported before cropping, so a null crop still leaves a started task
        // with nothing else done.
        taskReporter.onTaskStart(File(viewModel.imagePath))
        MainFunctionReporter.getInstance().onStart("主功能_图片转语音")
        // When crop returns null, nothing is sent and the waiting group stays hidden.
        val sp = viewBinding.cropImage.crop()

        sp?.also {
            val byteCount: Int = it.byteCount
            val bitmap = viewBinding.cropImage.bitmap
            //裁剪结果与原图大小不同时保存裁剪结果，否则直接压缩
            if (bitmap == null || byteCount != bitmap.byteCount) {
                // The crop changed the size, for example a partial crop with fewer bytes than the
                // shown bitmap, so the cropped bitmap is saved as a file. This branch also runs
                // when the view holds no bitmap.
                viewModel.saveBitmapFile(it)
                //显示等待弹框
                viewBinding.group.visibility = View.VISIBLE
            } else {
                // Equal byte counts are taken to mean a full-image crop, so the bitmap goes
                // straight to compression.
                viewModel.compressImage(it)
                viewBinding.group.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows a rotated result according to `mode`. A null bitmap is skipped, but the buttons are
     * still re-enabled.
     */
    private fun showBitmapForMode(bitmap: Bitmap?) {
        when (mode) {
            1 -> {
                bitmap?.let {
                    loadImageToCrop(it)
                }
            }

            0 -> {
                bitmap?.let {
                    setCropBitmap(it)
                }
            }
        }
        // Runs even for a null bitmap or an unexpected `mode`, so the buttons never stay greyed
        // after a rotation result.
        enableButtons()
    }

    private fun getTaskNameRes(): Int {
        // Only 10115 maps to image_to_text; every other source page is tracked as search_question.
        return if (requestId == 10115) {
            R.string.image_to_text
        } else {
            R.string.search_question
        }
    }

    //------------------
    private fun observeOcrResult() {
        // Success is tracked only for non-empty text. In both cases the mark button is restored
        // and the waiting group is hidden.
        viewModel.ocrResult.observe(this) { bean ->
            if (!TextUtils.isEmpty(bean.txtcontent)) {
                taskReporter.onTaskComplete()
                trackFileEvent(getTaskNameRes(), R.string.ocr_by_element,
                    HdIO.Input,
                    File(viewModel.imagePath),
                    HdTaskResult.Success
                )
                MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Success)
            }
            viewBinding.imageTwo.setImageResource(R.drawable.image_mark)
            viewBinding.labelTwo.setTextColor(ContextCompat.getColor(this, R.color.white))
            //            隐藏等待弹框
            viewBinding.group.visibility = View.GONE

            // An empty recognition result is turned into an empty error message. That message
            // triggers the failure dialog in observeErrorMessage, and success is not tracked for
            // it.
            if (TextUtils.isEmpty(bean.txtcontent)) {
                // Setting the value delivers the empty message synchronously to
                // observeErrorMessage on the main thread, where failure is tracked and the
                // empty-result dialog is shown.
                viewModel.errorMessage.value = ""
            } else {
                // Both use cases, including the one carrying the OCR bean, are stored before the
                // navigation call.
                transientDataProvider.putUseCase(ImageAlbumFinishUseCase())
                transientDataProvider
                    .putUseCase(ImageCropUseCase(bean))
                // Passes 1 for the 10115 source page and 2 for any other, the same split that
                // getTaskNameRes uses.
                if (requestId == 10115) {
                    ActivityNavigator.openTextToVoice(this, 1)
                } else {
                    ActivityNavigator.openTextToVoice(this, 2)
                }
            }
        }
    }

    private fun observeErrorMessage() {
        // Every emitted message, including the empty one from observeOcrResult, is tracked and
        // reported as a failure and hides the waiting group.
        viewModel.errorMessage.observe(this) { message ->
            trackFileEvent(getTaskNameRes(), R.string.ocr_by_element,
                HdIO.Input,
                File(viewModel.imagePath),
                HdTaskResult.Fail
            )
            taskReporter.onTaskFail()
            MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Fail)
            //            隐藏等待弹框
            viewBinding.group.visibility = View.GONE

            // An empty message means recognition found no text. That case gets a two-button dialog
            // instead of a plain text dialog.
            if (TextUtils.isEmpty(message)) {
                val tipsDialog = OkCancelDialog(this)
                    .setTitle(getString(R.string.crop_dialog_recognition_fail))
                    .setContent(getString(R.string.crop_content_empty))
                    .setLeftBtnText(getString(R.string.cancel))
                    .setRightBtnText(getString(R.string.crop_dialog_choice))
                    .setCallback(object : OkCancelDialog.Callback {
                        // The left button adds no action of its own, so the user stays on this
                        // screen.
                        override fun onLeftButtonClick() {
                        }

                        // The right button closes this screen.
                        override fun onRightButtonClick() {
                            finish()
                        }
                    })
                // Touching outside does not close the dialog, so the user has to pick one of the
                // two buttons.
                tipsDialog.setCanceledOnTouchOutside(false)
                tipsDialog.show()
            } else {
                // A message exactly equal to this string is still tracked as a failure but shows
                // no dialog; any other non-empty message is displayed as-is.
                if (message != "其他错误(-1), ")
                {
                    DialogUtil.showTextDialog(this, message)
                }
            }
        }
    }
    //------------------
}
