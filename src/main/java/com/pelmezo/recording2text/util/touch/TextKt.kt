/*
 * Small text helpers: trimmed TextView text, toggling EditText editability, JSON through one
 * shared Gson instance, null-safe string checks, posted scrolling, and HTML parsing with images
 * taken from resource ids.
 */
package com.pelmezo.recording2text.util.touch

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson

/**
 * TextView 拓展方法
 */

// 获取TextView对应字符串 - 非空
val TextView.plainText: String get() = this.text.toString().trim()

/**
 * 获取TextView中text的长度
 */
val TextView.plainTextLength: Int get() = this.text.toString().trim().length

/**
 * 解决控件不可编辑
 */
fun EditText.enableEditing(){
    // Cursor and focus flags are set before requestFocus, since a view that is not focusable
    // cannot take focus.
    isCursorVisible = true
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
}
/**
 * Shared by toJson and toJsonOrEmpty.
 */
val gson = Gson()

fun Any?.toJson(): String? {
    // Never returns null despite the nullable type: a null receiver yields "".
    return toJsonOrEmpty()
}

fun Any?.toJsonOrEmpty(): String {
    return this?.let { gson.toJson(this) }.orEmpty()
}

/**
 * 判断字符串是否为空
 */
fun String?.isNullOrEmptyText(): Boolean{
    // TextUtils.isEmpty checks only length, so a whitespace-only string such as " " counts as not
    // empty.
    return if (this == null) true else TextUtils.isEmpty(this.asString())
}

fun String.asString(): String{
    return this
}

fun String?.nullToEmpty(): String{
    return this.orEmpty()
}

fun EditText.disableEditing(){
    isFocusable = false
    isFocusableInTouchMode = false
}
fun TextView.scrollToBottomOnPost(scrollView: ScrollView){
    post {
        // bottom is read when the posted block runs, after the pending layout, and is this
        // TextView's bottom edge in its parent's coordinates.
        scrollView.smoothScrollTo(0, bottom)
    }
}

fun EditText.focusAndClick(){
    requestFocus()
    callOnClick()
}

fun String.fromHtmlWithImages(context:Context): Spanned{
    return Html.fromHtml(this,{
        source ->
        val resId = source.toInt()
        val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
        // Bounds are set to the intrinsic size because a drawable with no bounds draws nothing.
        drawable?.setBounds(0,0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable
    },null)
}
