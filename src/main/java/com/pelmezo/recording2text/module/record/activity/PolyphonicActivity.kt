/*
 * Lets the user settle polyphonic characters in a text passed in by intent. The view model
 * processes the text and its extras, then emits the display text and pinyin choices. Each choice
 * opens a picker whose selection goes back to the view model. Tapping the label returns the edited
 * text, extras and cursor as the result. Going back with altered text first asks for confirmation.
 */
package com.pelmezo.recording2text.module.record.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.databinding.ActivityPolyphonicBinding
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.record.dialog.ChoosePPPinyinDialog
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import java.util.HashSet

class PolyphonicActivity : BaseActivity(), OkCancelDialog.Callback {

    private val viewModel: PolyphonicViewModel by viewModels()
    /**
     * Intent extras are read lazily. A missing "text" becomes an empty string, and missing ints
     * become 0.
     */
    private val mText: String by lazy {
        intent?.getStringExtra("text") ?: ""
    }
    private val sourcePage: Int by lazy {
        intent?.getIntExtra("sourcePage", 0) ?: 0
    }
    private val editTextCursor: Int by lazy {
        intent?.getIntExtra("editTextCursor", 0) ?: 0
    }
    /**
     * An absent or null "extraList" extra falls back to a new empty set.
     */
    private val extraList: HashSet<FileExtra> by lazy {
        intent?.getSerializableExtra("extraList") as HashSet<FileExtra>?
            ?: hashSetOf()
    }

    private lateinit var mViewBing: ActivityPolyphonicBinding
    /**
     * Built on first use. The right button finishes the activity, and the left button does
     * nothing, so the user stays on the page.
     */
    private val cancelDialog: OkCancelDialog by lazy {
        OkCancelDialog(this)
            .setContent("\u9000\u51fa\u540e\u5c06\u4e0d\u4fdd\u7559\u5f53\u524d\u64cd\u4f5c\uff0c\n\u786e\u8ba4\u8981\u9000\u51fa\u5417\uff1f")
            .setCallback(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBing = DataBindingUtil.setContentView<ActivityPolyphonicBinding>(this, R.layout.activity_polyphonic).apply {
            val body = contentBinding
            body.titleText.text = "\u8bbe\u7f6e\u591a\u97f3\u5b57"
            body.topLayout.setClickWithTrigger {
                onBackPressed()
            }
        }
        initListener()
        // This lets clickable spans in the hint text react to taps.
        mViewBing.hintText.movementMethod = LinkMovementMethod.getInstance()
        registerView(viewModel)
        viewModel.resultText.observe(this) {
            mViewBing.hintText.text = it
        }
        viewModel.pinyinChoice.observe(this) {
            Log.d("TAG", "onCreate() called" + it)
            // Each pinyin-choice emission opens a new dialog. The selection is applied to the
            // currently shown text, but at the cursor taken from the intent.
            ChoosePPPinyinDialog(sourcePage, it) { s ->
                viewModel.replacePinyin(mViewBing.hintText.text.toString(), editTextCursor, it, s)
            }.showDialog(this)
        }
        // Processing starts only after both observers are attached.
        viewModel.processText(mText, extraList)
    }

    private fun initListener() {
        mViewBing.labelText.setClickWithTrigger {
            Intent().apply {
                // Zero-width spaces are removed before the text is returned.
                putExtra("text", mViewBing.hintText.text.toString().replace("\u200b", ""))
                // The view model's extras and cursor are returned, not the values that came in
                // with the intent.
                putExtra("extraList", viewModel.extraList)
                putExtra("cursor", viewModel.cursor)
                setResult(RESULT_OK, this)
                finish()
            }
        }
    }

    override fun onLeftButtonClick() {
    }

    override fun onRightButtonClick() {
        finish()
    }

    override fun onBackPressed() {
        // Zero-width spaces are stripped before comparing with the original. Text that differs
        // only by those characters exits with no prompt.
        val text = mViewBing.hintText.text.toString().replace("\u200b", "")
        if (mText != text) cancelDialog.show()
        else super.onBackPressed()
    }
}
