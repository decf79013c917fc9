/*
 * Wraps a two-level wheel picker for choosing a recognition language by category. The constructor
 * builds and styles the picker once. Each show() call loads the categories and grouped languages
 * from RecognizeLanguageManager, preselects the manager's selectedIndex under the first category,
 * and installs fresh select and dismiss listeners. A confirmed pair of indices is checked against
 * the grouped data before okCallback receives the category index and the language bean.
 */
package com.pelmezo.recording2text.module.main.dialog

import android.content.Context
import android.graphics.Color
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.language.manager.RecognizeLanguageManager
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean
import com.pelmezo.recording2text.view.pickview.OptionsPickerView
import com.pelmezo.recording2text.view.pickview.PickerBuilder

class LanguagePickerDialog constructor(private val context: Context) {

    private val languageData = RecognizeLanguageManager()
    private var pickerView: OptionsPickerView<Any?>? = null
    /**
     * Assigned by show() and read by the cancel listener from init only when cancel is clicked, so
     * a cancel before any show() call invokes nothing.
     */
    private var cancelCallback: (() -> Unit)? = null

    init {
        val builder = PickerBuilder(context)
        builder.setCancelClickListener {
            cancelCallback?.invoke()
        }
        builder.setTitleText(context.getString(R.string.recognize_language_title))
        builder.setSubmitText(context.getString(R.string.string_confirm))
        builder.setContentTextSize(15) //设置滚轮文字大小
        builder.setDividerColor(Color.parseColor("#EEEEEE")) //设置分割线的颜色
        builder.setSubmitColor(Color.parseColor("#999999"))//确定按钮文字颜色
        builder.setCancelColor(Color.parseColor("#1675FE"))//取消按钮文字颜色
        builder.setTitleColor(Color.parseColor("#666666"))
        builder.setBgColor(Color.WHITE)
        builder.setLabels(context.getString(R.string.string_category), context.getString(R.string.recognize_language_title), "")
        builder.setCyclic(true) //设置循环滚动
        pickerView = builder.build()
    }

    fun isDialogShowing(): Boolean = pickerView?.isShowing() == true

    /**
     * Returns true only when a picker exists and was showing, so it was asked to dismiss. Returns
     * false when nothing was showing.
     */
    fun dismiss(): Boolean {
        val isShowing = pickerView?.isShowing()
        return if (isShowing == true) {
            pickerView?.dismiss()
            true
        } else {
            false
        }
    }

    fun show(
        okCallback: (Int, RecognizeLanguageBean) -> Unit,
        cancelCallback: () -> Unit,
        dismissCallback: () -> Unit
    ) {

        this.cancelCallback = cancelCallback

        pickerView?.apply {
            // Only the first two indices are used, because setPicker supplies just two levels of
            // data.
            setOnOptionsSelectListener { options1, options2, _, _ ->
                notifySelection(
                    okCallback,
                    options1,
                    options2
                )
            }
            setPicker(languageData.categories, languageData.groupedLanguages)
            setCyclic(false)//禁用循环
            setSelectOptions(0, languageData.selectedIndex)// Select the default value
            setOnDismissListener {
                dismissCallback.invoke()
            }
            show()
        }

    }

    // Passes the chosen language on only when both indices are within the grouped data
    private fun notifySelection(
        okCallback: (Int, RecognizeLanguageBean) -> Unit,
        options1: Int,
        options2: Int
    ) {
        val groupedLanguages = languageData.groupedLanguages
        // With two categories holding 3 and 1 languages, (0, 2) delivers groupedLanguages[0][2],
        // while (1, 2) fails the inner size check and is dropped silently.
        if (groupedLanguages.size > options1 && groupedLanguages[options1].size > options2) {
            val languageBean = groupedLanguages[options1][options2]
            okCallback.invoke(options1, languageBean)
        }
    }
}
