package com.pelmezo.recording2text.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.module.record.activity.SelectPinyin

/**
 * 自定义拼音: lets the user type the reading of a polyphonic character that the offered list
 * lacks, as letters and a tone digit (e.g. "hao3", ü as v). A reading in any other form is refused,
 * since the synthesis request only turns that form into a phoneme.
 */
class CustomPinyinDialog(
    private val context: Context,
    private val type: Int,
    private val selectPinyin: SelectPinyin,
    private val onPinyinSelected: (String) -> Unit
) {

    fun showDialog(): AlertDialog {
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            hint = context.getString(R.string.custom_pinyin_hint)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(selectPinyin.hanzi)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val pinyin = input.text.toString().trim().lowercase()
                if (isValid(pinyin)) {
                    onPinyinSelected(pinyin)
                    dialog.dismiss()
                } else {
                    Toast.makeText(context, R.string.custom_pinyin_invalid, Toast.LENGTH_SHORT).show()
                }
            }
        }
        dialog.show()
        return dialog
    }

    companion object {
        private val PINYIN = Regex("[a-z]{1,6}[1-5]")

        fun isValid(pinyin: String): Boolean = PINYIN.matches(pinyin)
    }
}
