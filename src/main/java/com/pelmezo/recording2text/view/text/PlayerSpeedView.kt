/*
 * Draws a stepped slider of segmentCount + 1 evenly spaced stops on a rounded bar, filled in
 * progressColor up to a thumb and in trackColor after it, and reports the index of the chosen
 * stop. init reads the styled attributes, onSizeChanged lays out the stops and places the thumb at
 * defaultPosition, and onDraw renders from thumbX. Every touch event snaps the thumb to the
 * nearest stop, but the callback fires only when the gesture ends. setDefaultPosition moves the
 * thumb from code and reports the new index.
 */
package com.pelmezo.recording2text.view.text

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.DensityUtils

/**
 * 倍速播放器控制控件
 */
class PlayerSpeedView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : android.view.View(context, attrs) {
    // Stop centres at horizontalPadding + i * stepWidth, rebuilt in onSizeChanged; onDraw and
    // onTouchEvent index into this list.
    private val points = mutableListOf<Point>()
    private var selectedIndex = 0
    private var horizontalPadding = 0
    private var stepWidth = 0
    private var height = 0
    private var width = 0
    private var thumbX = 0F
    private var centerY = 0F
    private var changeCallback: ((Int) -> Unit)? = null
    private var defaultPosition = 1
    private var defaultStrokeWidth = DensityUtils.dp2px(context, 2f)
    private var defaultPadding = DensityUtils.dp2px(context, 35F)
    private var strokeWidth = DensityUtils.dp2px(context, 1f)
    // 总间距数，不是档位数，有几个档位就有几个点
    private var segmentCount = 5
    private var progressColor = Color.BLACK
    private var trackColor = Color.BLACK
    private var labelColor = Color.WHITE
    private val progressPaint: Paint
    private val trackPaint: Paint
    private val textPaint: Paint
    private val thumbBitmap: Bitmap
    private val inactiveBitmap: Bitmap
    private val activeBitmap: Bitmap

    // Both bounds are inclusive and stops lie stepWidth apart, so any x within half a step of the
    // stop range matches. A tie goes to the lower index because the loop returns the first hit:
    // with stops at 322 and 539 (stepWidth 217), x = 430.5 returns index 1. The method also sets
    // selectedIndex.
    private fun pointAt(x: Float): Point? {
        for ((i, p) in points.withIndex()) {
            // 判断点击的位置是否在档位的范围内，并且更新选中的档位和位置
            if (x <= p.x + stepWidth / 2F && p.x - stepWidth / 2F <= x) {
                selectedIndex = i
                return p
            }
        }
        return null
    }
    // Attributes are applied before the paints are built, so the paints get the configured colours
    // and stroke width; the defaults used by applyAttribute are initialized above this block.
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PlayerSpeedView)
        // 解析自定义的属性
        for (i in 0 until a.indexCount) {
            applyAttribute(a.getIndex(i), a)
        }
        a.recycle()
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint.color = progressColor
        progressPaint.style = Paint.Style.FILL_AND_STROKE
        // 设置线条的粗细
        progressPaint.strokeWidth = strokeWidth.toFloat()
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trackPaint.color = trackColor
        trackPaint.style = Paint.Style.FILL_AND_STROKE
        trackPaint.strokeWidth = strokeWidth.toFloat()
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = labelColor
        textPaint.style = Paint.Style.FILL
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        textPaint.setShadowLayer(2F, 0F, 0F, Color.rgb(33, 33, 33))
        // 获取滑块、未选中和选中时的档位位图资源
        thumbBitmap = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_thumb)!!.toBitmap()
        inactiveBitmap = ContextCompat.getDrawable(context, R.drawable.bg_playback_speed_indicator_inactive)!!.toBitmap()
        activeBitmap = ContextCompat.getDrawable(context, R.drawable.bg_playback_speed_indicator_inactive)!!.toBitmap()
    }

    /**
     * 用于解析自定义的属性的方法，为我们布局文件中配置的属性设置默认的值
     * @param attribute      属性索引
     * @param a                        属性集合
     */
    private fun applyAttribute(
        attribute: Int,
        a: TypedArray
    ) {
        // Only attributes present in the layout arrive here, so the fallbacks apply only to
        // unreadable values; an unset ps_segment_count keeps 5, which gives six stops.
        when (attribute) {
            R.styleable.PlayerSpeedView_ps_label_color -> labelColor = a.getColor(attribute, Color.WHITE)

            R.styleable.PlayerSpeedView_ps_horizontal_padding -> horizontalPadding = a.getDimensionPixelSize(attribute, defaultPadding)

            R.styleable.PlayerSpeedView_ps_default_position -> defaultPosition = a.getInteger(attribute, defaultPosition)

            R.styleable.PlayerSpeedView_ps_progress_color -> progressColor = a.getColor(attribute, Color.rgb(33, 33, 33))

            R.styleable.PlayerSpeedView_ps_track_color -> trackColor = a.getColor(attribute, Color.rgb(33, 33, 33))

            R.styleable.PlayerSpeedView_ps_stroke_width -> strokeWidth = a.getDimensionPixelSize(attribute, defaultStrokeWidth)

            R.styleable.PlayerSpeedView_ps_segment_count -> segmentCount = a.getInteger(attribute, 6)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 这段代码会根据滑块的 X 坐标位置来进行调整，确保滑块不会超出设定的最大值或最小值
        if (thumbX < horizontalPadding) {
            thumbX = horizontalPadding.toFloat()
        }
        if (thumbX > width - horizontalPadding) {
            thumbX = width - horizontalPadding.toFloat()
        }

        // Both bars are 2 * radius tall around the vertical centre, and their ends are shifted by
        // half a stop bitmap because the stop bitmaps are drawn from their left edge.
        val radius = DensityUtils.dp2px(context, 2.5F)
        // 滑块前面的已选区间
        canvas.drawRoundRect(
            points[0].x + activeBitmap.width / 2F,
            height / 2F - radius,
            thumbX + activeBitmap.width / 2F,
            height / 2F + radius,
            radius.toFloat(),
            radius.toFloat(),
            progressPaint
        )
        // 滑块后面的背景轨道
        canvas.drawRoundRect(
            thumbX + activeBitmap.width / 2F,
            height / 2F - radius,
            points[points.size - 1].x + activeBitmap.width / 2F,
            height / 2F + radius,
            radius.toFloat(),
            radius.toFloat(),
            trackPaint
        )
        // 选中的档位点还是未选中的档位点
        for (i in points) {
            // Stops at or left of the thumb get the active bitmap.
            if (thumbX >= i.x) {
                canvas.drawBitmap(
                    activeBitmap,
                    i.x.toFloat(),
                    height / 2F - activeBitmap.width / 2F,
                    progressPaint
                )
            } else {
                canvas.drawBitmap(
                    inactiveBitmap,
                    i.x.toFloat(),
                    height / 2F - activeBitmap.width / 2F,
                    progressPaint
                )
            }
        }
        canvas.drawBitmap(
            thumbBitmap,
            thumbX - thumbBitmap.width / 2F,
            centerY - thumbBitmap.height / 2F,
            textPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        height = h
        width = w
        // 将控件的高度加载进来
        centerY = h / 2F
        // 根据控件宽度 - 两边边距来求出间隔宽度
        stepWidth = (w - horizontalPadding * 2) / segmentCount
        // With width 1080, padding 105 and 5 segments, stepWidth is 870 / 5 = 174 and the stops
        // fall at 105, 279, 453, 627, 801 and 975. Every resize puts the thumb back on
        // defaultPosition, which must lie within 0..segmentCount.
        points.clear()
        if (segmentCount >= 0) {
            for (a in 0..segmentCount) {
                points.add(Point(horizontalPadding + stepWidth * a, height / 2))
            }
        }
        // 这段代码确保了滑块的初始位置与默认档位对应的点的位置对齐
        thumbX = points[defaultPosition].x.toFloat()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        thumbX = event.x
        // Clamping to half a step beyond the end stops keeps x inside the span pointAt covers, so
        // a stop is found for any touch; with the stops above, x = -50 becomes 105 - 87 = 18 and
        // selects index 0.
        if (thumbX < points[0].x - stepWidth / 2F) {
            thumbX = points[0].x - stepWidth / 2F
        } else if (thumbX > points[points.size - 1].x + stepWidth / 2F) {
            thumbX = points[points.size - 1].x + stepWidth / 2F
        }
        val p = pointAt(thumbX)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps parent views from intercepting the rest of this gesture.
                parent.requestDisallowInterceptTouchEvent(true)
                if (p != null) {
                    thumbX = points[selectedIndex].x.toFloat()
                    invalidate()
                }
            }
            // The only place the callback fires, so a whole drag reports its final stop once, on
            // release or cancel.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (p != null) {
                    thumbX = points[selectedIndex].x.toFloat()
                    changeCallback?.invoke(selectedIndex)
                    invalidate()
                }
            }
            // A move snaps and redraws but does not report.
            MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(true)
                if (p != null) {
                    thumbX = points[selectedIndex].x.toFloat()
                    invalidate()
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    fun setChangeCallbackListener(listener: (Int) -> Unit) {
        changeCallback = listener
    }

    // The thumb moves only if the stops already exist; before the first onSizeChanged, that method
    // places it from defaultPosition instead.
    fun setDefaultPosition(position: Int) {
        defaultPosition = position
        if (points.size != 0) {
            thumbX = points[defaultPosition].x.toFloat()
        }
        changeCallback?.invoke(defaultPosition)
        invalidate()
    }
}
