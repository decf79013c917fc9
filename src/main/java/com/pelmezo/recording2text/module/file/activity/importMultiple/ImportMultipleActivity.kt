/*
 * Hosts the multiple-audio import screen: it inflates the data-bound layout, connects an injected
 * ImportMultipleViewModel to the injected AutoSplitModel and ImportAudioModel, and reacts to what
 * those models publish. A finished file from either model opens the main screen with that file's
 * path. An import result clears the import cache and may show a toast, and a message from the view
 * model opens the audio split screen. Toast, dialog, finish and start requests that the view model
 * posts on the event bus go to the base activity's handlers. The view model's model fields are
 * assigned only in onCreate, so its actions depend on that step having run.
 */
package com.pelmezo.recording2text.module.file.activity.importMultiple

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.ui.EnAudioOperateResult
import com.pelmezo.recording2text.databinding.ImportMultipleBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.main.util.AutoSplitModel
import com.pelmezo.recording2text.module.main.util.ImportAudioModel
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.clearImportCache
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class ImportMultipleActivity : Hilt_ImportMultipleActivity() {

    @Inject
    lateinit var viewModel: ImportMultipleViewModel

    @Inject
    lateinit var mAutoSplitModel: AutoSplitModel

    @Inject
    lateinit var mImportAudioModel: ImportAudioModel

    @Inject
    lateinit var viewEventBusProvider: EventBusProvider

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplitDialog() {

        Logger.logWtf("ImportMultipleActivity", "initAutoSplitDialog ")
        // Each file the auto-split produces is passed to the main screen by its destination path;
        // with this activity as lifecycle owner, LiveData removes the observer when the activity
        // is destroyed.
        mAutoSplitModel.fileLiveData.observe(this, Observer {
            Logger.logWtf("ImportMultipleActivity", "mAutoSplitModel liveGotoBean ${it.destPath}")
            ActivityNavigator.openMainWithFile(this, it.destPath)
        })
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportDialog() {

        Logger.logWtf("ImportMultipleActivity", "initImportDialog ")
        // Both import observers use this activity as lifecycle owner, so they stop receiving
        // updates once it is destroyed.
        mImportAudioModel.resultFileLiveData.observe(this, Observer {
            Logger.logWtf("ImportMultipleActivity", "mImportAudioModel liveGotoBean ${it.absolutePath}")
            ActivityNavigator.openMainWithFile(this, it.absolutePath)
        })
        mImportAudioModel.operateResultLiveData.observe(this, Observer {
            Logger.logWtf("ImportMultipleActivity", "mImportAudioModel liveResult ${it.result}")
            // The import cache is cleared for every reported result, before the outcome picks a
            // toast; results other than SUCCESS and FAIL show nothing.
            clearImportCache()
            when (it.result) {
                EnAudioOperateResult.SUCCESS -> {
                    HdToastManager.showTextRes(R.string.toast_audio_split_fail)
                }
                EnAudioOperateResult.FAIL -> {
                    HdToastManager.showTextRes(R.string.toast_audio_split_max_fail)
                }
                else -> {

                }
            }
        })


    }

    override fun createDisposables(): CompositeDisposable {

        // A string posted here is passed to the audio split screen together with the
        // multiple-selection title resource.
        viewModel.messageLiveData.observe(this, Observer {
            ActivityNavigator.openAudioSplit(
                this, it
                , R.string.title_layout_select_multiple
            )
        })

        // Each stream is requested for ImportMultipleViewModel's class and forwarded to the
        // matching base-activity handler, so all four subscriptions live in the one returned
        // container.
        return CompositeDisposable().apply {
            add(viewEventBusProvider.observeToast(ImportMultipleViewModel::class.java)
                .subscribe(this@ImportMultipleActivity::onAppEventBus)
            )
            add(viewEventBusProvider.observeDialog(ImportMultipleViewModel::class.java)
                .subscribe(this@ImportMultipleActivity::onDialogEvent)
            )
            add(viewEventBusProvider.observeFinishActivity(ImportMultipleViewModel::class.java)
                .subscribe(this@ImportMultipleActivity::onFinishActivityEvent)
            )
            add(viewEventBusProvider.observeStartActivity(ImportMultipleViewModel::class.java)
                .subscribe(this@ImportMultipleActivity::onStartActivityEvent)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects the lateinit fields during super.onCreate, so they may be used only after
        // this call.
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ImportMultipleBinding>(
            this, R.layout.activity_import_multiple
        )

        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        // The view model's lateinit models are filled from this activity's injected instances;
        // importAll and onItemClick read them, so calling those before this point throws
        // UninitializedPropertyAccessException.
        viewModel.mAutoSplitModel = mAutoSplitModel
        viewModel.mImportAudioModel = mImportAudioModel.apply {
            // The import model is tagged with the external-import statistic resource id before the
            // view model can start an import.
            importTaskId = R.string.statistic_import_external
        }

        binding.setViewModel(viewModel)
    }

    override fun onDestroy() {
        // The import model is released before the base class tears down the activity.
        mImportAudioModel.onLifeDestroy()
        super.onDestroy()
    }
}
