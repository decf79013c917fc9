/*
 * Screen that lets the user pick a local document or an image and hands the choice on for
 * conversion or cropping. onCreate reads the source page from the intent, connects fileToTextModel
 * to this activity's event dispatcher and inflates the view. Two ON_CREATE lifecycle methods then
 * attach the click handlers and the model observers. Tapping an entry asks for storage permission
 * before a selector starts. The pick comes back through onActivityResult, which sends images to
 * the crop screen and other files to fileToTextModel.doOperate, while the model's error and
 * success states drive dialogs, event tracking and closing the screen.
 */
package com.pelmezo.recording2text.module.file.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.AlbumImageItem
import com.pelmezo.recording2text.data.enums.EnVoiceOutputTextFormat
import com.pelmezo.recording2text.data.usecase.ImageSelectUseCase
import com.pelmezo.recording2text.databinding.BaseMainBinding
import com.pelmezo.recording2text.export.file.selector.FileSelector
import com.pelmezo.recording2text.export.selector.ImageFileSelector
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.tracking.helpers.trackFileEvent
import com.pelmezo.recording2text.tracking2.mapTextToVoiceLabel
import com.pelmezo.recording2text.module.base.activity.showLongToast
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.view.dialog.DialogUtil
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DocumentImportActivity : Hilt_DocumentImportActivity() {
    @Inject
    lateinit var systemOtherFileSelector: FileSelector

    @Inject
    lateinit var fileToTextModel: FileToTextModel

    @Inject
    lateinit var systemImageSelector: ImageFileSelector

    /**
     * Source page read from the intent extra, 0 when absent; it is given to the model as progress
     * and mapped to a label for every tracked event.
     */
    private var sourcePage = 0

    private val TAG = "DocumentImportActivity"
    private lateinit var binding: BaseMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sourcePage = intent.getIntExtra("key.source.page", 0)
        // Connects the model to this activity's event dispatcher before any click or result
        // handler can call into it.
        fileToTextModel.initEventDispatcher(attachEventDispatcher())
        fileToTextModel.setProgress(sourcePage)

    }

    /**
     * Runs on the ON_CREATE lifecycle event and reads binding, so it depends on onCreate having
     * inflated it first.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        Logger.logWtf(TAG, "initClickListeners")
        binding.iconImage.setOnClickListener {
            onBackPressed()
        }

        binding.subtitleText.setOnClickListener {
            ActivityNavigator.openUserPage(this)
        }
        binding.txtTip.setOnClickListener {
            ActivityNavigator.openUserPage(this)
        }

        // Local import records the click, then opens the file picker only after storage permission
        // is granted; picker failures are passed to the model's onError.
        binding.titleText.setOnClickListener {
            trackHdEventButtonClick(
                this, R.string.主页面,
                mapTextToVoiceLabel(sourcePage),
                R.string.本地导入
            )
            permissionModel.requestStoragePermissions(this) {
                systemOtherFileSelector.select(this) {
                    fileToTextModel.onError(it)
                }
            }
        }
        // Both highlights read the text already on the view, so they colour whatever the layout
        // supplied.
        binding.txtTip.highlightLastChars()
        binding.status.highlightText(getString(R.string.tool_fm_image_to_voice))
        binding.status.setOnClickListener {
            trackHdEventButtonClick(
                this, R.string.主页面,
                mapTextToVoiceLabel(sourcePage),
                R.string.图片表格识别
            )
            permissionModel.requestStoragePermissions(this) {
                // Request code 10114 comes back in onActivityResult, where the image selector's
                // handleResult receives it and the crop screen is opened with it; launch failures
                // only show a toast.
                systemImageSelector.launch(this, 10114) {
                    showLongToast(it.message)
                }
            }
        }
    }

    // Colors the last four characters of the text
    fun TextView.highlightLastChars() {
        // The text must have at least four characters: for a 10-character text the span covers
        // indices 6 to 10, but a shorter text gives a negative start and setSpan throws.
        val textContent = this.text.toString()
        val startIndex = textContent.length - 4
        val endIndex = textContent.length

        val spannableString = SpannableStringBuilder(textContent)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#1675FE"))
        spannableString.setSpan(
            colorSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = spannableString
    }

    fun TextView.highlightText(changeContent: String) {
        val fullText = this.text.toString()

        // indexOf finds only the first occurrence and returns -1 when changeContent is absent, so
        // the argument must appear in the text; for "Scan image" and "image" the span covers
        // indices 5 to 10.
        val startIndex = fullText.indexOf(changeContent)

        val spannableString = SpannableStringBuilder(fullText)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#1675FE"))
        spannableString.setSpan(
            colorSpan,
            startIndex,
            startIndex + changeContent.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        this.text = spannableString
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun subscribeFileToText() {
        // On failure, any dialog still held in pendingDialog is closed before the new one is shown
        // and stored. The failure is tracked only if the model holds a file.
        fileToTextModel.errorState.observe(this) {
            Logger.logWtf(TAG, "liveException ${it.message}")
            pendingDialog?.let { dialog -> dismissSafely(dialog) }
            val textDialog = DialogUtil.showTextDialog(this, it.message)
            pendingDialog = textDialog
            fileToTextModel.file?.let {
                trackFileEvent(
                    mapTextToVoiceLabel(sourcePage),
                    R.string.本地导入, HdIO.Input, it, HdTaskResult.Fail
                )
            }
        }
        // On success, the file is tracked if present, then the screen is left through
        // onBackPressed.
        fileToTextModel.successState.observe(this) {
            Logger.logWtf(TAG, "liveGoto $it")
            fileToTextModel.file?.let {
                trackFileEvent(
                    mapTextToVoiceLabel(sourcePage),
                    R.string.本地导入, HdIO.Input, it, HdTaskResult.Success
                )
            }
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.logWtf(TAG, "onActivityResult requestCode:$requestCode" + " resultCode:$resultCode")
        // Nothing is handled when the returned intent carries no data URI.
        data?.data?.let { uri ->
            val handleImage =
                resultCode == Activity.RESULT_OK &&
                        systemImageSelector.handleResult(
                            requestCode,
                            data,
                            this
                        ) {
                            // For an image result, an ImageSelectUseCase for the chosen file is
                            // stored in transientDataProvider before the crop screen opens with
                            // the same request code.
                            transientDataProvider.putUseCase(
                                ImageSelectUseCase(
                                    AlbumImageItem(it.name, it.absolutePath),
                                )
                            )
                            ActivityNavigator.openImageCrop(this, requestCode)
                        }
            // The || short-circuits, so the file selector is asked only when the image selector
            // did not take the result; this branch is not gated on RESULT_OK here.
            handleImage || systemOtherFileSelector.handleResult(
                requestCode, data,
                this
            ) {
                // Conversion runs on the IO dispatcher inside lifecycleScope, so it is cancelled
                // when the activity is destroyed; the output format is fixed to TXT.
                lifecycleScope.launch((Dispatchers.IO)) {
                    fileToTextModel.doOperate(it, EnVoiceOutputTextFormat.TXT)
                }
            }
        }
        // Super is called for every result, whether it was handled or not.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
