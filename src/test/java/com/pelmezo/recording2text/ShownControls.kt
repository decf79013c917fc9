package com.pelmezo.recording2text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AbsSeekBar
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.AdapterView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.yanzhenjie.recyclerview.SwipeMenuLayout

/**
 * What a person can't see or tap on a laid-out screen: each shown view that a person uses (a clickable view, a
 * text with text, an image with a picture, a list, pager or scroll) must have a size, lie within the screen (a scroll,
 * list or pager lets its content go past its own edges along the way it scrolls, not across), and not lie under
 * another such view drawn after it that isn't its own ancestor or descendant. Two parts of one control may
 * overlap: a picture under a text or icon that isn't clickable itself, inside the same clickable parent (a
 * button's background). A list, pager or scroll is checked for its size and place; its content is checked itself.
 * A button (a clickable view that acts on a tap, or a view that takes touches itself and draws only its background, and
 * is not a list or a field) shows words or a picture, not only plain coloured shapes;
 * and no text reads as a resource's number ("Message 0376", "Record text 097e", "String 98748477").
 */
object ShownControls {
    private class Shown(val view: View, val rect: Rect, val visible: Rect)

    /** The faults on the screen under [root], one line each; empty when a person sees and reaches every control. */
    @JvmStatic
    fun faults(root: View): List<String> {
        val shown = mutableListOf<Shown>()
        val faults = mutableListOf<String>()
        walk(root, rectOf(root), shown)
        for (item in shown) {
            val rect = item.rect
            if (rect.isEmpty) {
                faults += "${name(item.view)} has no size (${rect.width()}x${rect.height()})"
            }
        }
        for (item in shown.filter { !it.rect.isEmpty }) {
            val bound = boundOf(item.view)
            if (!bound.contains(item.rect)) {
                faults += "${name(item.view)} at ${item.rect.toShortString()} lies outside ${bound.toShortString()}"
            }
        }
        for (item in shown.filter { !it.rect.isEmpty }) {
            if (isButton(item.view) && !hasWordsOrPicture(item.view) && !hasWordsOver(item, shown)) {
                faults += "${name(item.view)} has neither words nor a picture"
            }
            val text = (item.view as? TextView)?.let { if (it.text.isNullOrEmpty()) it.hint else it.text }
            if (text != null && RESOURCE_NUMBER.matches(text.trim())) {
                faults += "${name(item.view)} reads as a resource's number"
            }
        }
        for ((index, under) in shown.withIndex()) {
            if (under.visible.isEmpty || isList(under.view)) {
                continue
            }
            val over = shown.drop(index + 1).firstOrNull { covers(it, under) } ?: continue
            faults += "${name(under.view)} lies under ${name(over.view)}"
        }
        return faults
    }

    private fun covers(over: Shown, under: Shown): Boolean {
        if (!Rect.intersects(over.visible, under.visible) || isAncestor(under.view, over.view)
            || isAncestor(over.view, under.view)) {
            return false
        }
        val partOfOneControl = !over.view.isClickable && !hasText(under.view) && under.view !is ViewGroup
                && commonClickableAncestor(over.view, under.view)
        return !partOfOneControl
    }

    /** Collects the shown views that a person uses, in drawing order, with their rects in the window. */
    private fun walk(view: View, clip: Rect, out: MutableList<Shown>) {
        if (view.visibility != View.VISIBLE) {
            return
        }
        val rect = rectOf(view)
        val visible = Rect(rect)
        if (!visible.intersect(clip)) {
            visible.setEmpty()
        }
        if (isUsed(view)) {
            out += Shown(view, rect, visible)
        }
        if (view is ViewGroup) {
            val children = (0 until view.childCount).map { view.getChildAt(it) }.sortedBy { it.z }
            for (child in children) {
                walk(child, visible, out)
            }
        }
    }

    /** Where [view] must lie: within each ancestor, except along the way an ancestor between them scrolls. */
    private fun boundOf(view: View): Rect {
        val bound = Rect(Int.MIN_VALUE / 2, Int.MIN_VALUE / 2, Int.MAX_VALUE / 2, Int.MAX_VALUE / 2)
        var vertical = false
        var horizontal = false
        var parent = view.parent
        while (parent is View) {
            vertical = vertical || scrollsVertically(parent)
            horizontal = horizontal || scrollsHorizontally(parent)
            val rect = rectOf(parent)
            if (vertical) {
                rect.top = bound.top
                rect.bottom = bound.bottom
            }
            if (horizontal) {
                rect.left = bound.left
                rect.right = bound.right
            }
            if (!bound.intersect(rect)) {
                bound.setEmpty()
            }
            parent = parent.parent
        }
        return bound
    }

    private fun scrollsVertically(view: View) = view is ScrollView || view is NestedScrollView || view is AbsListView
            || (view is RecyclerView && view.layoutManager?.canScrollVertically() == true)

    /** A swipe row (SwipeMenuLayout) slides sideways to show its menu, as a scroll does. */
    private fun scrollsHorizontally(view: View) = view is HorizontalScrollView || view is ViewPager || view is SwipeMenuLayout
            || (view is RecyclerView && view.layoutManager?.canScrollHorizontally() == true)

    private fun isUsed(view: View) = view.isClickable || handlesTouches(view) || hasText(view) || (view is ImageView && view.drawable != null)
            || isList(view)

    private fun hasText(view: View) = view is TextView && !view.text.isNullOrEmpty()

    private fun isList(view: View) = view is RecyclerView || view is AdapterView<*> || view is ViewPager || view is ViewPager2
            || view is ScrollView || view is NestedScrollView || view is HorizontalScrollView

    private val RESOURCE_NUMBER = Regex("(Message|Record text|String|Event) [0-9a-f]{4,8}")

    private fun isButton(view: View) = (view.isClickable && (view.hasOnClickListeners() || view is Button) || handlesTouches(view)) && !isList(view) && !(view is TextView && view.isTextSelectable)
            && !(view is EditText) && view !is CompoundButton && view !is AbsSeekBar

    /** A view of the project's own that takes touches itself and draws nothing but its background (a record button). */
    private fun handlesTouches(view: View) = ownMethod(view, "onTouchEvent", MotionEvent::class.java)
            && !ownMethod(view, "onDraw", Canvas::class.java)

    private fun ownMethod(view: View, name: String, type: Class<*>) = generateSequence<Class<*>>(view.javaClass) { it.superclass }
        .firstOrNull { c -> c.declaredMethods.any { it.name == name && it.parameterTypes.contentEquals(arrayOf(type)) } }
        ?.name?.let { !it.startsWith("android.") && !it.startsWith("androidx.") && !it.startsWith("com.google.") } ?: false

    /** True when [view] or a shown view inside it has words, or shows a picture that is more than a plain coloured shape. */
    private fun hasWordsOrPicture(view: View): Boolean {
        if (view.visibility != View.VISIBLE) {
            return false
        }
        if (hasText(view) || (view is ImageView && isPicture(view.drawable)) || isPicture(view.background)
                || (view is TextView && view.compoundDrawablesRelative.any { isPicture(it) })) {
            return true
        }
        return view is ViewGroup && (0 until view.childCount).any { hasWordsOrPicture(view.getChildAt(it)) }
    }

    /** True when a shown text lies over the button, its words written on it (a word on a picture, in one frame). */
    private fun hasWordsOver(button: Shown, shown: List<Shown>) =
        shown.any { hasText(it.view) && button.visible.contains(it.visible.centerX(), it.visible.centerY()) }

    /** A drawable that shows more than one plain colour: a bitmap of more than one colour, or a vector or other art. */
    private fun isPicture(drawable: Drawable?): Boolean = when (drawable) {
        null, is ColorDrawable, is GradientDrawable, is ShapeDrawable -> false
        is DrawableContainer, is LayerDrawable, is DrawableWrapper -> plainParts(drawable).any { isPicture(it) }
        is BitmapDrawable -> drawable.bitmap?.let { bitmap -> !isOneColour(bitmap) } ?: false
        else -> true
    }

    private fun plainParts(drawable: Drawable): List<Drawable?> = when (drawable) {
        is LayerDrawable -> (0 until drawable.numberOfLayers).map { drawable.getDrawable(it) }
        is DrawableWrapper -> listOf(drawable.drawable)
        else -> listOf(drawable.current)
    }

    /** True when the bitmap's opaque points, sampled on a grid, are all of one colour (a placeholder shape). */
    private fun isOneColour(bitmap: Bitmap): Boolean {
        val steps = 16
        val colours = (0 until steps).flatMap { y ->
            (0 until steps).map { x -> bitmap.getPixel(x * (bitmap.width - 1) / (steps - 1), y * (bitmap.height - 1) / (steps - 1)) }
        }.filter { Color.alpha(it) == 255 }.toSet()
        return colours.size <= 1
    }

    private fun isAncestor(ancestor: View, view: View): Boolean {
        var parent = view.parent
        while (parent is View) {
            if (parent === ancestor) {
                return true
            }
            parent = parent.parent
        }
        return false
    }

    private fun commonClickableAncestor(a: View, b: View): Boolean {
        var parent = a.parent
        while (parent is View) {
            if (parent.isClickable && isAncestor(parent, b)) {
                return true
            }
            parent = parent.parent
        }
        return false
    }

    private fun rectOf(view: View): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    private fun name(view: View): String {
        val id = if (view.id == View.NO_ID) "" else runCatching { " #" + view.resources.getResourceEntryName(view.id) }
            .getOrDefault(" #" + Integer.toHexString(view.id))
        val text = if (view is TextView && view.text.isNotEmpty()) " \"${view.text.take(20)}\"" else ""
        return view.javaClass.simpleName + id + text
    }
}
