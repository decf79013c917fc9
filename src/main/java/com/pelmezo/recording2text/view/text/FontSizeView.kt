/*
 * Draws a horizontal stepped slider with segmentCount + 1 evenly spaced stops on a rounded bar,
 * coloured in progressColor up to a draggable thumb and in trackColor after it. init reads the
 * styled attributes, onSizeChanged lays out the stops and puts the thumb on defaultPosition, and
 * onDraw renders everything from thumbX. onTouchEvent moves thumbX with the finger, snaps it to
 * the nearest stop on move and release, and passes that stop's index to the change callback. Both
 * onDraw and onTouchEvent read points, so they rely on onSizeChanged having run.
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
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.DensityUtils
import java.util.Objects
import kotlin.math.abs

/**
 * 字体大小控件
 */
class FontSizeView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : android.view.View(context, attrs) {
    // Stop centres, rebuilt on every size change; stop i sits at horizontalPadding + i *
    // stepWidth, and i is the value the callback reports.
    private val points = mutableListOf<Point>()
    private var selectedIndex = 0
    private var horizontalPadding = 0
    private var stepWidth = 0
    private var height = 0
    private var width = 0
    private var centerY = 0F
    private var thumbX = 0F
    // Snapped thumb x of the last reported change; it starts at 0, so the first snap to a stop
    // with a nonzero x always reports.
    private var lastX = 0F
    private var changeCallback: ((Int) -> Unit)? = null
    private var defaultPosition = 1
    private var defaultStrokeWidth = DensityUtils.dp2px(context, 2F)
    private var defaultPadding = DensityUtils.dp2px(context, 35F)
    private var strokeWidth = DensityUtils.dp2px(context, 1f)
    // 总间距数，不是档位数，有几个档位就有几个点
    private var segmentCount = 4
    private var progressColor = Color.BLACK
    private var trackColor = Color.BLACK
    private var labelColor = Color.WHITE
    private val progressPaint: Paint
    private val trackPaint: Paint
    private val textPaint: Paint
    private val thumbBitmap: Bitmap
    private val inactiveBitmap: Bitmap
    private val activeBitmap: Bitmap

    // Returns the first stop strictly closer than half a step to x and stores its index in
    // selectedIndex as a side effect. With stops at 100, 300 and 500 (stepWidth 200), x = 390
    // gives |300 - 390| = 90 < 100, so index 1; x = 400 is exactly 100 from both neighbours, so it
    // returns null and leaves selectedIndex unchanged.
    private fun pointAt(x: Float): Point? {
        for ((index, point) in points.withIndex()) {
            // 判断点击的位置是否在档位的范围内，并且更新选中的档位和位置
            if (abs(point.x - x) < stepWidth / 2F) {
                selectedIndex = index
                return point
            }
        }
        return null
    }
    // Runs after the property initializers above, so applyAttribute can read defaultPadding and
    // defaultStrokeWidth, and the paints are built only after the attributes have set the colours
    // and strokeWidth; horizontalPadding stays 0 unless padding_horizontal is set.
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FontSizeView)
        // 解析自定义的属性
        for (index in 0 until attributes.indexCount) {
            applyAttribute(attributes.getIndex(index), attributes)
        }
        attributes.recycle()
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
        thumbBitmap = (Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.bg_ellipse)) as BitmapDrawable).bitmap
        inactiveBitmap = (Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.bg_level_indicator_inactive)) as BitmapDrawable).bitmap
        activeBitmap = (Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.bg_level_indicator_active)) as BitmapDrawable).bitmap
    }

    /**
     * 用于解析自定义的属性的方法
     * @param attribute      属性索引
     * @param attributes      属性集合
     */
    private fun applyAttribute(attribute: Int, attributes: TypedArray) {
        // Only attributes present in the layout reach this method, so each fallback applies only
        // when a set value can't be read; an unset segment_count keeps 4, not 5.
        when (attribute) {
            R.styleable.FontSizeView_label_color -> labelColor = attributes.getColor(
                attribute, Color.WHITE
            )

            R.styleable.FontSizeView_padding_horizontal -> horizontalPadding =
                attributes.getDimensionPixelSize(
                    attribute, defaultPadding
                )

            R.styleable.FontSizeView_default_position -> defaultPosition =
                attributes.getInteger(attribute, defaultPosition)

            R.styleable.FontSizeView_progress_color -> progressColor =
                attributes.getColor(attribute, Color.rgb(33, 33, 33))

            R.styleable.FontSizeView_track_color -> trackColor = attributes.getColor(
                attribute, Color.rgb(33, 33, 33)
            )

            R.styleable.FontSizeView_stroke_width -> strokeWidth = attributes.getDimensionPixelSize(
                attribute, defaultStrokeWidth
            )

            R.styleable.FontSizeView_segment_count -> segmentCount =
                attributes.getInteger(attribute, 5)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 这段代码会根据滑块的 X 坐标位置来进行调整，确保滑块不会超出设定的最大值或最小值
        if (thumbX < horizontalPadding) {
            thumbX = horizontalPadding.toFloat()
        }
        // Stepping rounds down, so this bound can lie past the last stop: width 1000, padding 100
        // and 3 segments give stepWidth 266, a last stop at 898 and a bound of 900.
        if (thumbX > width - horizontalPadding) {
            thumbX = width - horizontalPadding.toFloat()
        }

        // Both bars are 2 * cornerRadius tall around the vertical centre, and their ends are
        // offset by half a stop bitmap because each stop bitmap is drawn with its left edge at the
        // stop's x.
        val cornerRadius = DensityUtils.dp2px(context, 2.5f)
        // 滑块前面的已选区间
        canvas.drawRoundRect(
            points[0].x + activeBitmap.width / 2f,
            height / 2f - cornerRadius.toFloat(),
            thumbX + activeBitmap.width / 2f,
            height / 2f + cornerRadius.toFloat(),
            cornerRadius.toFloat(), cornerRadius.toFloat(), progressPaint
        )
        // 滑块后面的背景轨道
        canvas.drawRoundRect(
            thumbX + activeBitmap.width / 2f,
            height / 2f - cornerRadius.toFloat(),
            points[points.size - 1].x + activeBitmap.width / 2f,
            height / 2f + cornerRadius.toFloat(),
            cornerRadius.toFloat(), cornerRadius.toFloat(), trackPaint
        )
        // 选中的档位点还是未选中的档位点
        for (point in points) {
            // A stop shows the active bitmap once the thumb is at or past its x.
            if (thumbX >= point.x) {
                canvas.drawBitmap(
                    activeBitmap,
                    point.x.toFloat(),
                    height / 2F - activeBitmap.width / 2F,
                    progressPaint
                )
            } else {
                canvas.drawBitmap(
                    inactiveBitmap,
                    point.x.toFloat(),
                    height / 2F - activeBitmap.width / 2F,
                    progressPaint
                )
            }
        }
        // Drawn last, so the thumb sits on top of the bars and stops, centred on thumbX.
        canvas.drawBitmap(
            thumbBitmap,
            thumbX - thumbBitmap.width / 2F,
            centerY - thumbBitmap.height / 2F,
            textPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        height = h
        width = w
        // 将控件的高度加载进来
        centerY = h / 2F
        // 根据控件宽度 - 两边边距来求出间隔宽度
        stepWidth = (w - horizontalPadding * 2) / segmentCount
        // segmentCount must be above 0: width 1080, padding 105 and 4 segments give stepWidth 870
        // / 4 = 217 and stops at 105, 322, 539, 756 and 973. Each size change also returns the
        // thumb to defaultPosition, which must lie within 0..segmentCount.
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

        when (event.action) {
            // A press only redraws, so the thumb jumps under the finger without snapping or
            // reporting.
            MotionEvent.ACTION_DOWN -> invalidate()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                invalidate()
                // The x is coerced to the first..last stop range, so only an x exactly halfway
                // between two stops finds no match; otherwise the thumb snaps to the matched stop.
                pointAt(thumbX.coerceIn(points.first().x.toFloat(), points.last().x.toFloat()))?.let {
                    thumbX = points[selectedIndex].x.toFloat()
                    invalidate()
                }
                // Reports only when the snapped x changes, so further moves within the same stop
                // stay silent.
                if (lastX != thumbX) {
                    changeCallback?.invoke(selectedIndex)
                    lastX = thumbX
                }
            }
        }
        return true
    }

    fun setChangeCallbackListener(listener: ((Int) -> Unit)?) {
        changeCallback = listener
    }

    // Stores the index and reports it at once; the thumb moves to this stop at the next
    // onSizeChanged.
    fun setDefaultPosition(position: Int) {
        defaultPosition = position
        changeCallback?.invoke(position)
        invalidate()
    }
}
