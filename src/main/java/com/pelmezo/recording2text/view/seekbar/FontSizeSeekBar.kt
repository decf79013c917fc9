/*
 * Draws a horizontal step slider whose stops are the labels from a string array, with a bitmap
 * thumb that snaps to a stop and reports the chosen index. The constructor reads the styled
 * attributes through applyAttribute and then configures the paints. onSizeChanged builds the
 * SeekBarItem list, spacing the stops evenly across the width, and puts the thumb at
 * defaultPosition. onTouchEvent moves thumbX to the finger, and onDraw clamps it and paints the
 * track, the labels and the thumb. On move or up, notifySelectionChanged snaps the thumb to a stop
 * and fires the callback, and it reads items, which only onSizeChanged fills.
 */
package com.pelmezo.recording2text.view.seekbar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import kotlin.math.abs

class FontSizeSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * X in pixels of the thumb centre: set raw from touches, clamped in onDraw, and snapped to a
     * stop's x by notifySelectionChanged.
     */
    private var thumbX = 0f // 进度条当前位置

    /**
     * Distance between neighbouring stops; findItemAt also uses half of it as the match radius.
     */
    private var itemWidth = 0f // 每个单元的宽度
    private var viewHeight = 0 // View 高度
    private var viewWidth = 0// View 宽度

    /**
     * Starts at 0, so the first snap to any stop with x above 0 fires the callback, even when that
     * stop was already selected.
     */
    private var lastNotifiedX = thumbX // 上一次通知的位置
    private var centerY = 0f // View 垂直中心位置
    /**
     * Lower bound for thumbX in clampThumbX; it stays 0 unless index 13 is set.
     */
    private var minX = 0 // 进度条最小位置
    /**
     * Taken out of the width before it is divided into stops, and half of it is added to every
     * stop's x.
     */
    private var endPadding = 0f // 进度条两端的间隔
    /**
     * Used as half the track height (the track spans centre ± this value), as the first stop's
     * left inset and as the right clamp margin.
     */
    private var progressStrokeWidth = 0f // 进度条大小 二分之一大小

    private var textStrokeWidth = 0f // 文字画笔线宽

    private var labels: Array<String>? = null // 文字列表
    private var changeCallback: ((Int) -> Unit)? = null // 进度条改变监听
    /**
     * Number of gaps between stops: itemWidth divides by it, and stops 0..maxCount index labels.
     */
    private var maxCount = 4 // 最大单元下标 也就是labels 数量减一
    private val items: MutableList<SeekBarItem> = ArrayList() // 文字每个单元信息列表
    /**
     * Stop index that onSizeChanged places the thumb on, so it must lie within 0..maxCount.
     */
    private var defaultPosition = 1 // 默认选择的单位
    /**
     * Written by findItemAt as a side effect; onDraw uses it to choose which track parts to paint.
     */
    private var selectedIndex = 1 // 当前选择单位
    private var thumbBitmap: Bitmap // 滑块图片
    private var bitmapColor = Color.WHITE // 滑块画笔颜色
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 滑块画笔
    private lateinit var pointUnselectBitmap: Bitmap // 单元未选择图标
    private lateinit var pointSelectBitmap: Bitmap // 单元选择图标
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 进度条画笔
    private var progressColor = Color.BLACK // 进度条颜色
    private val progressFillPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 进度条填充画笔
    private var progressFillColor = Color.BLACK // 进度条填充颜色

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 文字画笔
    private var textColor = Color.BLACK // 文字颜色
    private var textSize = 14 // 文字大小
    /**
     * Pixels per dp, found by converting 1dp; it sets the 3dp label baseline offset in onDraw.
     */
    private var density = 1.0f // 屏幕密度


    init {
        Logger.logDebug("FontSizeSeekBar", " start ")

        density = DensityUtils.dpToPxFloat(1.0f)
        // 初始化滑块图
        thumbBitmap = (ContextCompat.getDrawable(
            context,
            R.drawable.shape_seekbar_thumb
        )!! as BitmapDrawable).bitmap

        // 初始化未选择图
        pointUnselectBitmap = (ContextCompat.getDrawable(
            context,
            R.drawable.shape_seekbar_step_unselected
        )!! as BitmapDrawable).bitmap

        // 初始化选择图
        pointSelectBitmap = (ContextCompat.getDrawable(
            context,
            R.drawable.shape_seekbar_step_selected
        )!! as BitmapDrawable).bitmap

        // 配置初始化属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontSizeSeekBar)
        // indexCount and getIndex visit only attributes given in the layout, so fields for absent
        // attributes keep their initializers.
        for (i in 0 until typedArray.indexCount) {
            applyAttribute(typedArray.getIndex(i), typedArray)
        }
        // A TypedArray must be recycled once its values are read.
        typedArray.recycle()

        // 据文字长度条设置滑动结束位置
        labels?.let {
            // The labels attribute is required, because onSizeChanged reads labels!! for every
            // stop.
            maxCount = it.size - 1
        }
        Logger.logDebug("FontSizeSeekBar", "mMaxCount " + maxCount + " ")

        // 设置进度条填充画笔
        progressFillPaint.color = progressFillColor
        progressFillPaint.style = Paint.Style.FILL
        // The paints are set up after the attributes are applied so that they use the values from
        // the layout.
        progressFillPaint.strokeWidth = progressStrokeWidth

        // 设置进度条画笔
        progressPaint.color = progressColor
        progressPaint.style = Paint.Style.FILL
        progressPaint.strokeWidth = progressStrokeWidth

        // 设置文字画笔
        textPaint.color = textColor
        textPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = textStrokeWidth
        textPaint.textSize = textSize.toFloat()

        bitmapPaint.color = bitmapColor
        bitmapPaint.style = Paint.Style.FILL

        Logger.logDebug(
            "FontSizeSeekBar",
            "mViewWidth " + viewWidth + " mViewHeight:" + viewHeight + " mProgressPaintStrokeWidth:" + progressStrokeWidth
        )
    }

    /**
     * Snaps the thumb to the matched item; a finger past either end stop matches that stop. The
     * callback fires whenever thumbX moved since the last notice.
     */
    private var notifySelectionChanged = {
        if (findItemAt(thumbX.coerceIn(items.first().x.toFloat(), items.last().x.toFloat())) != null) {
            // findItemAt already set selectedIndex, so the thumb jumps to that stop's x. With
            // stops at 30 and 130 (itemWidth 100), x = 80 is exactly 50 from each, matches
            // neither, and thumbX stays where the finger left it.
            thumbX = items[selectedIndex].x.toFloat()
            invalidate()
        }
        if (lastNotifiedX != thumbX) {
            // This also runs on ACTION_MOVE, so a drag across several stops can call back several
            // times.
            changeCallback?.invoke(selectedIndex)
            lastNotifiedX = thumbX
        }
    }
    /**
     * Keeps thumbX between minX and viewWidth - progressStrokeWidth. Only onDraw runs it, so touch
     * code sees the raw finger x.
     */
    private var clampThumbX = {
        if (thumbX < minX)
            thumbX = minX.toFloat()
        if (thumbX > viewWidth - progressStrokeWidth) {
            thumbX = viewWidth - progressStrokeWidth
        }
    }

    /**
     * Linear scan where the first stop closer than itemWidth / 2 wins and becomes selectedIndex.
     * It returns null without touching selectedIndex.
     */
    private fun findItemAt(x: Float): SeekBarItem? {
        for (i in items.indices) {
            val thumbItemRect = items[i]
            if (abs(thumbItemRect.x - x) < itemWidth / 2f) {
                selectedIndex = i
                return thumbItemRect
            }
        }
        return null
    }

    // attr 为 FontSizeSeekBar 样式属性的下标
    private fun applyAttribute(attr: Int, typedArray: TypedArray) {
        // Index 1 swaps labels for the referenced string array. The bitmap branches (3, 6, 10)
        // need BitmapDrawable resources, since the cast throws for any other drawable type.
        when (attr) {
            1 -> labels =
                typedArray.getResourceId(attr, R.array.const_font).let {
                    resources.getStringArray(it)
                }

            3 -> {
                pointSelectBitmap = (ContextCompat.getDrawable(
                    context,
                    typedArray.getResourceId(
                        attr,
                        R.drawable.shape_seekbar_step_selected
                    )
                )!! as BitmapDrawable).bitmap
            }

            6 -> {
                pointUnselectBitmap = (ContextCompat.getDrawable(
                    context,
                    typedArray.getResourceId(
                        attr,
                        R.drawable.shape_seekbar_step_unselected
                    )
                )!! as BitmapDrawable).bitmap
            }

            4 -> textStrokeWidth =
                typedArray.getDimensionPixelSize(
                    attr,
                    DensityUtils.dpToPx(context, 10f)
                ).toFloat()

            2 -> textColor = typedArray.getColor(
                attr,
                Color.WHITE
            )

            5 -> textSize = typedArray.getDimensionPixelSize(
                attr,
                DensityUtils.dpToPx(context, 12f)
            )

            9 -> progressColor = typedArray.getColor(
                attr,
                Color.rgb(33, 33, 33)
            )

            7 -> progressFillColor =
                typedArray.getColor(
                    attr,
                    Color.rgb(33, 33, 33)
                )

            // Track half height and end inset, in pixels.
            8 -> progressStrokeWidth =
                typedArray.getDimensionPixelSize(
                    attr,
                    DensityUtils.dpToPx(context, 10f)
                ).toFloat()

            10 -> {
                thumbBitmap = (ContextCompat.getDrawable(
                    context,
                    typedArray.getResourceId(
                        attr,
                        R.drawable.shape_seekbar_thumb_blue
                    )
                )!! as BitmapDrawable).bitmap
            }

            11 -> endPadding =
                typedArray.getDimensionPixelSize(
                    attr,
                    DensityUtils.dpToPx(context, 7f)
                ).toFloat()

            12 -> bitmapColor = typedArray.getColor(
                attr,
                Color.WHITE
            )

            13 -> minX = typedArray.getDimensionPixelSize(
                attr,
                DensityUtils.dpToPx(context, 17f)
            )

            // Stored without a range check; onSizeChanged indexes items with it.
            0 -> defaultPosition =
                typedArray.getInteger(attr, defaultPosition)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clamping first keeps the thumb and track edges inside the view even after the finger
        // leaves its bounds.
        clampThumbX()

        // The track is drawn from lineY - progressStrokeWidth to lineY + progressStrokeWidth, and
        // that value is also its corner radius.
        val halfStrokeWidth = progressStrokeWidth
        val lineY = viewHeight / 2f
        val topY = lineY - halfStrokeWidth
        val bottomY = lineY + halfStrokeWidth

        // The unfilled part runs from the thumb to the right edge and is skipped on the last stop;
        // the extra rect squares its rounded left end under the thumb.
        if (selectedIndex < maxCount) {
            // 绘制进度条背景
            canvas.drawRoundRect(
                thumbX, topY, viewWidth.toFloat(), bottomY,
                halfStrokeWidth, halfStrokeWidth, progressPaint
            )
            // 补齐滑块一侧的直角
            canvas.drawRect(
                thumbX, topY, thumbX + halfStrokeWidth, bottomY, progressPaint
            )
        }


        // The filled part starts progressStrokeWidth left of the first stop so its rounded end
        // reaches past it. With first stop 30 and width 10, it shows only once thumbX exceeds 40.
        if (selectedIndex > 0 && thumbX - halfStrokeWidth > items[0].x) {
            // 绘制已选进度
            canvas.drawRoundRect(
                items[0].x - progressStrokeWidth,
                topY,
                thumbX,
                bottomY,
                halfStrokeWidth,
                halfStrokeWidth,
                progressFillPaint
            )
            // 补齐滑块一侧的直角
            canvas.drawRect(thumbX - halfStrokeWidth, topY, thumbX, bottomY, progressFillPaint)
        }

        // A 3dp drop below the vertical centre, used as the label baseline.
        val strokeWidth = 3 * density

        // Each label is centred on its stop's x using the width measured in onSizeChanged.
        items.forEach { item ->
            canvas.drawText(
                item.content,
                item.x - item.textWidth / 2,
                viewHeight / 2f + strokeWidth,
                textPaint
            )
        }

        // The thumb is drawn last, centred on thumbX and centerY, so it covers the track and the
        // label at its stop.
        canvas.drawBitmap(
            thumbBitmap,
            thumbX - thumbBitmap.width / 2f,
            centerY - thumbBitmap.height / 2f,
            bitmapPaint
        )
    }

    /**
     * Every size change rebuilds the stops and resets the thumb to defaultPosition, dropping any
     * dragged position.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        centerY = h / 2f
        Logger.logDebug(
            "FontSizeSeekBar",
            "mViewWidth " + viewWidth + " mViewHeight:" + viewHeight + " mProgressPaintStrokeWidth:" + progressStrokeWidth
        )
        Logger.logDebug(
            "FontSizeSeekBar",
            "mPointSelectBitmap.width " + pointSelectBitmap.width + "  mPointUnSelectBitmap.width:" + pointUnselectBitmap.width
        )

        // 文字每个单位长度
        itemWidth = (viewWidth - progressStrokeWidth * 2f - endPadding) / maxCount
        Logger.logDebug("FontSizeSeekBar", "mMaxCount:" + maxCount + "  mItemWidth " + itemWidth)
        // 据文字列表和控件宽度 生成文字每个单元信息列表
        items.clear()
        val textBounds = Rect()

        // Stop i sits at progressStrokeWidth + i * itemWidth + endPadding / 2, truncated to Int.
        // For width 400, stroke 10, padding 20 and maxCount 4, itemWidth = (400 - 20 - 20) / 4 =
        // 90, giving stops at 20, 110, 200, 290 and 380.
        for (i in 0..maxCount) {
            Logger.logDebug(
                "FontSizeSeekBar",
                "i:$i point ${progressStrokeWidth + i * itemWidth}"
            )
            // The label is measured with textPaint so the centring in onDraw uses the same font
            // size; the shared Rect is read before the next loop overwrites it.
            labels!![i].let {
                textPaint.getTextBounds(it, 0, it.length, textBounds)
            }
            items.add(
                SeekBarItem(
                    (progressStrokeWidth + i * itemWidth + endPadding / 2).toInt(),
                    centerY.toInt(),
                    labels!![i],
                    textBounds.width().toFloat(),
                    textBounds.height().toFloat()
                )
            )
        }

        // 据默认选择的单位设置活动条选择位置
        thumbX = items[defaultPosition].x.toFloat()
        // thumbX and selectedIndex must move together, since onDraw chooses track parts from
        // selectedIndex.
        selectedIndex = defaultPosition
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event puts the thumb under the finger. DOWN only redraws, and returning true there
        // is what brings the later MOVE and UP events.
        thumbX = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                invalidate()
                return true
            }

            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                invalidate()
                // Snapping may move thumbX again, and notifySelectionChanged then redraws it.
                notifySelectionChanged.invoke()
            }
        }
        return true
    }

    /**
     * Replaces the listener; null stops notifications.
     */
    fun setChangeCallbackListener(callback: ((Int) -> Unit)?) {
        changeCallback = callback
    }

    /**
     * The callback gets the index at once. thumbX and selectedIndex take it only in the next
     * onSizeChanged, so this redraw keeps the current thumb.
     */
    fun setDefaultPosition(position: Int) {
        defaultPosition = position
        changeCallback?.invoke(position)
        invalidate()
    }
}
