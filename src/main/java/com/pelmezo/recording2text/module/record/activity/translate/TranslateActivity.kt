package com.pelmezo.recording2text.module.record.activity.translate

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnTranslateMenu
import com.pelmezo.recording2text.data.usecase.TranslateDialogUseCase
import com.pelmezo.recording2text.data.usecase.TranslateLastChangeDialogUseCase
import com.pelmezo.recording2text.data.usecase.TranslateToBuyUseCase
import com.pelmezo.recording2text.databinding.TranslateBinding
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.module.record.dialog.VoiceTranslateDialog
import com.pelmezo.recording2text.module.record.dialog.VoiceTranslateGoogleDialog
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.ToastEvent
import com.pelmezo.recording2text.view.dialog.country.LanguageCountrySelectDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

/**
 * 语音翻译: two speakers take turns; each side's speech is recognized, translated quickly and can
 * be read aloud, and the conversation stays in a list with copy, delete and full-screen menus.
 * The view model does the work; this screen shows what it posts (toasts, dialogs, permission
 * requests, the language pickers and the VIP limit).
 */
@AndroidEntryPoint
class TranslateActivity : Hilt_TranslateActivity() {

    @Inject
    lateinit var eventBus: EventBusProvider

    val viewModel: TranslateViewModel by viewModels()

    lateinit var binding: TranslateBinding

    private val dialogDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The members are injected and the saved state restored in super.onCreate.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_translate)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = viewModel.translateAdapter
        lifecycle.addObserver(viewModel)
    }

    override fun createDisposables(): CompositeDisposable = CompositeDisposable().apply {
        val source = TranslateViewModel::class.java
        add(eventBus.observeToast(source).observeOn(AndroidSchedulers.mainThread()).subscribe(::showToast))
        add(eventBus.observeDialog(source).observeOn(AndroidSchedulers.mainThread()).subscribe(::onDialogEvent))
        add(eventBus.observePermission(source).observeOn(AndroidSchedulers.mainThread()).subscribe(::onPermissionEvent))
        add(eventBus.observeFinishActivity(source).observeOn(AndroidSchedulers.mainThread()).subscribe(::onFinishActivityEvent))
    }

    private fun showToast(event: ToastEvent) {
        // A string resource travels in the duration field; otherwise the message text is shown.
        if (event.getDuration() != 0) HdToastManager.showToastRes(event.getDuration())
        else HdToastManager.showErrorMessage(event.getMessage())
    }

    /** The item menus: edit and full screen open the text, copy puts it on the clipboard. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onSubscribeMenuClick() {
        viewModel.menuEvent.observe(this) { menuItem ->
            val text = menuItem.item.translatedText.get() ?: menuItem.item.sourceText.get() ?: ""
            when (menuItem.menu) {
                EnTranslateMenu.MENU_COPY -> {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("translate", text))
                    HdToastManager.showToastRes(R.string.copy_success)
                }
                EnTranslateMenu.MENU_DELETE -> viewModel.deleteTranslateItem(menuItem.item)
                EnTranslateMenu.MENU_EDIT, EnTranslateMenu.MENU_FULL_SCREEN -> viewModel.updateShotVoice(menuItem.item)
            }
        }
    }

    /** The language pickers, the limit dialog of the free uses and the way to the pay page. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onDialogInit() {
        val useCases = UseCaseDispatcher.getInstance()
        dialogDisposables.add(useCases.observeUseCase(TranslateDialogUseCase::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { useCase ->
                val selector = viewModel.languageSelector
                LanguageCountrySelectDialog(this, selector, selector.allLanguages)
                    .safeShow(useCase.enTranslateSet, viewModel.getLanguageSelectCallback())
            })
        dialogDisposables.add(useCases.observeUseCase(TranslateLastChangeDialogUseCase::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (ChannelChecker.isDisabled()) {
                    VoiceTranslateGoogleDialog(this).addCallback(viewModel.getVoiceTranslateCallback()).show()
                } else {
                    VoiceTranslateDialog(this).addCallback(viewModel.getVoiceTranslateCallback()).show()
                }
            })
        dialogDisposables.add(useCases.observeUseCase(TranslateToBuyUseCase::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                PayActivityLauncher.launchPayWithDefaults(this, R.string.page_main_sub_task_translate_voice, EnBuySourcePage.VOICE_TRANSLATE)
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDialogRelease() {
        dialogDisposables.clear()
    }

    /** The recognizer's PCM cache of this conversation is removed when the screen closes. */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearPCM() {
        File(StoragePaths.getTempPcmDir()).listFiles()?.forEach { it.delete() }
    }

    override fun onBackPressed() {
        viewModel.handleBack()
    }
}
