/*
 * A full-screen dialog fragment that shows recognized and translated text side by side. Its layout
 * binds to this fragment's own LiveData fields. Callers push new text through the two update
 * methods. The view is created in onCreateView and wired up in onActivityCreated, so `binding` is
 * only usable once the fragment is visible.
 */
package com.pelmezo.recording2text.module.record.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.DialogBaseBinding
import com.pelmezo.recording2text.module.base.dialog.BaseDialogFragment
import com.pelmezo.recording2text.util.touch.scrollToBottomOnPost

class FullScreenContentDialog : BaseDialogFragment() {

    private lateinit var binding: DialogBaseBinding

    /**
     * The layout reads these fields through `binding.vm = this`, so a new value shows on screen
     * without any direct view access.
     */
    val recognizeText = MutableLiveData<SpannableStringBuilder>()
    val translateText = MutableLiveData<SpannableStringBuilder>()
    val cursor = MutableLiveData<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's own layoutInflater is used, and no container is passed, so the root is
        // not attached here.
        binding = DialogBaseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before the dialog is built, or the full-screen theme is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Custom_FullScreenDialog2)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.vm = this
        // Without a lifecycle owner, the binding would not observe the LiveData fields and the
        // text would never refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        setFullScreenLayout()
        binding.closeIcon.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun updateTranslateText(spannableStringBuilder: SpannableStringBuilder) {
        // setValue must be called on the main thread.
        translateText.setValue(spannableStringBuilder)
        // Skipping the scroll when the fragment is not visible also avoids touching `binding`
        // before onCreateView has set it.
        if (isVisible) {
            binding.etTranslate.scrollToBottomOnPost(binding.scrollViewTranslate)
        }
    }

    fun updateRecognizeText(spannableStringBuilder: SpannableStringBuilder) {
        recognizeText.setValue(spannableStringBuilder)
        if (isVisible) {
            binding.etRecognize.scrollToBottomOnPost(binding.scrollViewRecognize)
        }
    }

    fun showIn(activity: FragmentActivity) {
        // The class's toString serves as the fragment manager tag.
        show(activity.supportFragmentManager, javaClass.toString())
    }
}
