/*
 * Edits a string passed in through an intent and returns the edited text as the activity result.
 * createIntent stores the text under "key.data", onCreate reads it into StringEditViewModel, which
 * the layout binds to, and a TrimmingTextWatcher capped at 300 keeps the view model's length
 * current. Leaving by back or by tapping the title sets RESULT_OK, while tapping the subtitle sets
 * RESULT_CANCELED; both send the current text.
 */
package com.pelmezo.recording2text.module.record.activity.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.StringEditBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.base.activity.showLongToast
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.getPlainTextLength
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.pelmezo.recording2text.view.edittext.TrimmingTextWatcher

class StringEditActivity : BaseActivity() {
    private lateinit var binding: StringEditBinding
    private val viewModel: StringEditViewModel by viewModels()

    companion object Navigator {
        fun createIntent(activity: Activity, editString: String): Intent {
            Logger.logTrace("GotoActivityUtil", "createStringEditActivityIntent :$editString")
            val intent = Intent(activity, StringEditActivity::class.java)
            // This is the same key onCreate reads back, so the two must change together.
            intent.putExtra("key.data", editString)
            return intent
        }
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResultString(Activity.RESULT_OK, binding.contentEdit.text.toString())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_string_edit)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // A missing extra goes through nullToEmpty, so setEditString still gets a non-null String.
        viewModel.setEditString(intent.getStringExtra("key.data").nullToEmpty())

        binding.countView.isEnabled = false
        binding.countView.text = getString(R.string.word)
        binding.titleView.setOnClickListener {
            onBackPressed()
        }
        binding.subtitleView.setOnClickListener {
            setResultString(Activity.RESULT_CANCELED, binding.contentEdit.text.toString())
            // This calls the superclass directly and skips this class's onBackPressed, which would
            // replace the cancel result with RESULT_OK.
            super.onBackPressed()
        }

        // This 300 is separate from the view model's maxLength, and the toast below reports the
        // watcher's own maxLength, so changing one value leaves the other as it is.
        val textWatcher = TrimmingTextWatcher(binding.contentEdit, 300) {
            trackHdEventButtonClick(R.string.home_word_edit, R.string.text_input)
            viewModel.textLength.setValue(binding.contentEdit.getPlainTextLength())
        }
        textWatcher.onTrimmed = {
            showLongToast(String.format(getString(R.string.input_is_to_limit_format), textWatcher.maxLength))
        }
        binding.contentEdit.addTextChangedListener(textWatcher)
    }
}
