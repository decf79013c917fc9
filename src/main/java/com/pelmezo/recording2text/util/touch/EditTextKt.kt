/*
 * Helpers that change an EditText's content, cursor, action-mode menus and hint. Each one acts
 * directly on the receiver and returns nothing.
 */
package com.pelmezo.recording2text.util.touch

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import com.pelmezo.recording2text.module.record.view.ActionModeCallback
import com.pelmezo.recording2text.util.DensityUtils

/**
 * description  : EditText 拓展
 */
/**
 * 插入文本
 * @param insert 需要插入的文本
 */
fun EditText.insertText(insert: String?) {
    if (insert.isNullOrEmpty()) {
        return
    }

    // selectionStart is -1 when there is no cursor, which sends the insert to the append path.
    val start = selectionStart
    val editable = editableText
    // A cursor at the very end (start equal to length) also appends, which gives the same result.
    // For example, "abc" with the cursor at 1 and insert "X" becomes "aXbc".
    if (start >= 0 && start < editable.length) {
        editable.insert(start, insert)
    } else {
        editable.append(insert)
    }
}

/**
 * 设置文本选择及插入时的ActionMode回调
 */
fun EditText.setActionModeCallback(isDefaultCallback: Boolean) {
    // 兼容6.0以上版本
    val actionMode = ActionModeCallback(isDefaultCallback)
    // A single callback instance serves both the selection and insertion menus.
    customSelectionActionModeCallback = actionMode

    // customInsertionActionModeCallback exists only from API 23, so older versions get just the
    // selection callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        customInsertionActionModeCallback = actionMode
    }
}

/**
 *  把光标移到末尾
 */
fun EditText.moveCursorToEnd() {
    // text.length is the index after the last character.
    setSelection(text.length)
}


fun EditText.setHintWithTwoStyles(stringId1: Int, stringId2: Int) {
    val hint1 = context.getString(stringId1)
    val hint2 = context.getString(stringId2)

    val ssb = SpannableString(hint1 + hint2)
    // hint1 is expected to be non-empty. With a 4-char hint1, this
    // style covers indexes 0 to 3, and the 12dp style starts at 4.
    ssb.setSpan(AbsoluteSizeSpan(DensityUtils.dpToPx(14f)), 0, hint1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, hint1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // If hint2 is empty, these two spans have zero length.
    ssb.setSpan(AbsoluteSizeSpan(DensityUtils.dpToPx(12f)), hint1.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), hint1.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    setHint(ssb)
}
