/*
 * Shows the frame flag list as a transparent, titleless dialog fragment whose layout is bound to
 * FrameFlagViewModel, which also observes the fragment's lifecycle. After the view is created it
 * subscribes to three streams: the view model's refresh subject closes the dialog,
 * ShowFlagEditUseCase events open a rename dialog prefilled with the flag text, and dialog events
 * aimed at FrameFlagViewModel open a delete confirmation. All subscriptions share one
 * CompositeDisposable that is cleared on dismissal and on destruction.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.usecase.ShowFlagEditUseCase
import com.pelmezo.recording2text.databinding.FrameFlagDialogBinding
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.RenameFolderDialog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class FrameFlagDialog : Hilt_FrameFlagDialog() {

    lateinit var binding: FrameFlagDialogBinding
    @Inject
    lateinit var transientDataProvider: UseCaseDispatcher
    @Inject
    lateinit var eventBusProvider: EventBusProvider
    @Inject
    lateinit var resourceProvider: ResourceProvider
    private var flagEditDialog: RenameFolderDialog? = null
    /**
     * Created once and reused, so later confirmations reconfigure the same dialog.
     */
    private var okCancelDialog: OkCancelDialog? = null

    private val disposables = CompositeDisposable()

    private val viewModelDelegate = viewModels<FrameFlagViewModel>()
    private val viewModel: FrameFlagViewModel get() = viewModelDelegate.value

    private fun observeViewModel() {
        disposables.add(viewModel.refreshSubject.subscribe {
            dismiss()
        })
        disposables.add(transientDataProvider.observeUseCase(ShowFlagEditUseCase::class.java).subscribe {
            showFlagEditDialog(it.content)
        })
        disposables.add(eventBusProvider.observeDialog(FrameFlagViewModel::class.java).subscribe {
            showConfirmDialog(it)
        })
    }

    private fun showConfirmDialog(event: DialogEvent) {
        if (okCancelDialog == null) {
            okCancelDialog = OkCancelDialog(requireActivity())
        }

        okCancelDialog?.setRightBtnText(resourceProvider.getString(R.string.stop_delete))
        okCancelDialog?.setRightBtnColor(R.color.red)

        okCancelDialog?.apply {
            // An empty content leaves the text from the previous confirmation in place.
            if (!TextUtils.isEmpty(event.getContent())) {
                this.setContent(event.getContent())
            }

            event.getCallback()?.let {
                this.setCallback(it)
            }

            // Avoids calling show on a dialog that is already open when a second event arrives.
            if (!this.isShowing) {
                this.show()
            }
        }
    }

    private fun showFlagEditDialog(tag: String) {
        // A fresh rename dialog is built on each request, with the view model's callback receiving
        // the edited name.
        flagEditDialog = RenameFolderDialog(activity, viewModel.getTagEditCallback()).apply {
            setInitialName(tag)
        }
        flagEditDialog?.show()
    }

    fun onFrameTimeChanged(time: Long) {
        // Playback time only reaches the view model while the dialog is on screen; updates while
        // hidden are dropped.
        if (isVisible) {
            viewModel.curPos = time
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTransparentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_frame_flag, container, false
        )
        // The view model is registered as a lifecycle observer before binding, so it receives this
        // fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing here stops the three subscriptions as soon as the dialog closes, before
        // onDestroy clears them again.
        disposables.clear()
        super.onDismiss(dialog)
    }
}
