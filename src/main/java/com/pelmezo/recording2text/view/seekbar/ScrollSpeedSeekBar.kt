/*
 * Draws a horizontal track with a text label at each of several evenly spaced points and a
 * draggable thumb, and turns the thumb position into an integer level that touch input clamps to
 * 0..levelCount before passing it to a callback. The constructor loads the bitmaps and styled
 * attributes and derives the interval count from the label array. onSizeChanged then builds the
 * label points and places the thumb from the stored level, and both onDraw and the touch path read
 * that point list. Touches move the thumb and recompute the level, while setProgress works the
 * other way, from a level to a thumb position.
 */
package com.pelmezo.recording2text.view.seekbar

import android.annotation.SuppressLint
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

class ScrollSpeedSeekBar(context: Context,attributeSet: AttributeSet?):View(context,attributeSet) {
    /**
     * Only ever copied into textPaint.strokeWidth in init; no drawing step reads it otherwise.
     */
    private var spacing = 0f//刻度间距
    /**
     * Pixels per dp, used in onDraw to put the label baseline 3dp below the track centre.
     */
    private var density = 1f
    private var centerY = 0f //中心y值
    private var thumbBitmap: Bitmap
    /**
     * Raw touch x or a value derived from the level; it is bounded only when onDraw calls
     * clampThumbX.
     */
    private var thumbX = 0f//thumb中心的x值
    private var pointSelectedBitmap: Bitmap
    private var pointUnSelectedBitmap:Bitmap
    private var pointOffset = 0f //刻度偏移
    private var progressStrokeWidth = 0f//进度条的粗细
    private var textSize = 14//字体大小
    private var textColor = Color.BLACK //字体颜色
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var scaleLabels: Array<String>? = null
    /**
     * Smallest x the thumb is drawn at, read as a pixel size from progress_left_bound.
     */
    private var leftBound = 0
    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressColor = Color.BLACK
    private var bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bgColor = Color.BLACK
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bitmapColor = Color.WHITE
    /**
     * Horizontal distance between neighbouring label points, set in onSizeChanged.
     */
    private var itemWidth = 0f
    /**
     * Receives the level after every ACTION_MOVE and ACTION_UP; null disables notification.
     */
    private var changeCallback:((Int) -> Unit)? = null
    // 总计 levelCount个等级
    private var progressLevel = 5

    /**
     * A level of levelCount maps onto points[1], so levels 0..20 cover only the span from the
     * first to the second point.
     */
    private val levelCount = 20

    //横坐标
    class ScrollPoint(x:Int,y:Int,content:String,textWidth:Float,textHeight:Float){
        /**
         * onSizeChanged truncates the pixel positions to Int; onDraw uses textWidth to centre the
         * label on x.
         */
        var x = 0
        var y = 0
        var content = ""
        //文字宽度
        var textWidth = 0f
        //文字高度
        var textHeight = 0f
        init {
            this.x = x
            this.y = y
            this.content = content
            this.textWidth = textWidth
            this.textHeight = textHeight
        }
    }
    //预设的横坐标值
    private val points = mutableListOf<ScrollPoint>()

    /**
     * 校准thumbX的范围，不要超过进度条长度
     */
    private fun clampThumbX(){
        if (thumbX < leftBound){
            thumbX = leftBound.toFloat()
        }
        // Checked after the left bound, so if leftBound exceeds viewWidth - progressStrokeWidth
        // the right limit wins.
        if (thumbX > viewWidth - progressStrokeWidth){
            thumbX = viewWidth - progressStrokeWidth
        }
    }

    //总有效区间的数量（总节点数=maxCount+1）
    private var maxCount = 2


    /**
     * The default bitmaps are loaded first so that they stay in place when the matching attributes
     * are absent from XML.
     */
    init {
        Logger.logWtf("init", " start ")
        density = DensityUtils.dpToPxFloat(1f)
        thumbBitmap = (ContextCompat.getDrawable(getContext(), R.drawable.icon_thumb) as BitmapDrawable).bitmap
        pointUnSelectedBitmap = (ContextCompat.getDrawable(getContext(), R.drawable.icon_point_un_selected) as BitmapDrawable).bitmap
        pointSelectedBitmap = (ContextCompat.getDrawable(getContext(), R.drawable.icon_point_selected) as BitmapDrawable).bitmap

        //从XML读取配置
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.ScrollSpeedSeekBar)
        // Iterating getIndex visits only attributes set in XML, so unset fields keep their initial
        // values, e.g. textColor stays Color.BLACK rather than the WHITE default in
        // applyAttribute.
        val n = ta.indexCount
        for (i in 0 until n) {
            val attr: Int = ta.getIndex(i)
            applyAttribute(attr,ta)
        }
        // The TypedArray has to be recycled once read; nothing may read from ta after this call.
        ta.recycle()
        //根据节点值单独赋值
        scaleLabels?.let {
            // N labels give N-1 intervals. onSizeChanged needs at least two labels, since it reads
            // points[1] and divides by maxCount.
            maxCount = it.size - 1
        }
        Logger.logWtf("init", "mMaxCount " + maxCount + " ")

        // The paints are set up after the attributes have been applied, so they pick up the values
        // from XML.
        progressPaint.color = progressColor
        progressPaint.style = Paint.Style.FILL
        progressPaint.strokeWidth = progressStrokeWidth
        bgPaint.color  = bgColor
        bgPaint.style = Paint.Style.FILL
        bgPaint.strokeWidth = progressStrokeWidth
        textPaint.color = textColor
        textPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = spacing
        textPaint.textSize = textSize.toFloat()
        bitmapPaint.color = bitmapColor
        bitmapPaint.style = Paint.Style.FILL

        Logger.logWtf("init", "mViewWidth " + viewWidth + " mViewHeight:" + viewHeight + " mProgressPaintStrokeWidth:" + progressStrokeWidth)

    }

    /**
     * Maps one styled-attribute index to its field. Dimensions are read in pixels, and bitmap
     * attributes replace the bitmaps loaded in init.
     */
    private fun applyAttribute(i:Int,ta:TypedArray){
        when(i){
            R.styleable.ScrollSpeedSeekBar_android_bitmap ->{
                thumbBitmap = (ContextCompat.getDrawable(getContext(), ta.getResourceId(i,R.drawable.icon_thumb)) as BitmapDrawable).bitmap
            }

            R.styleable.ScrollSpeedSeekBar_point_selected_res ->{
                pointSelectedBitmap = (ContextCompat.getDrawable(getContext(), ta.getResourceId(i,R.drawable.icon_point_selected)) as BitmapDrawable).bitmap
            }
            R.styleable.ScrollSpeedSeekBar_point_un_selected_res ->{
                pointUnSelectedBitmap = (ContextCompat.getDrawable(getContext(), ta.getResourceId(i,R.drawable.icon_point_un_selected)) as BitmapDrawable).bitmap
            }
            R.styleable.ScrollSpeedSeekBar_icon_color ->{
                bitmapColor = ta.getColor(i,Color.WHITE)
            }
            R.styleable.ScrollSpeedSeekBar_text_color ->{
                textColor = ta.getColor(i,Color.WHITE)
            }
            R.styleable.ScrollSpeedSeekBar_text_size ->{
                textSize = ta.getDimensionPixelSize(i,DensityUtils.dpToPx(context,12f))
            }
            R.styleable.ScrollSpeedSeekBar_scale_label ->{
                scaleLabels = resources.getStringArray(ta.getResourceId(i, R.array.voice_to_text))
            }
            R.styleable.ScrollSpeedSeekBar_scale_space ->{
                spacing = ta.getDimensionPixelSize(i,DensityUtils.dpToPx(context,10f)).toFloat()
            }
            R.styleable.ScrollSpeedSeekBar_progress_color ->{
                progressColor = ta.getColor(i, Color.rgb(33, 33, 33))
            }
            R.styleable.ScrollSpeedSeekBar_progress_width ->{
                progressStrokeWidth = ta.getDimensionPixelSize(i,DensityUtils.dpToPx(context,10f)).toFloat()
            }
            R.styleable.ScrollSpeedSeekBar_bg_color ->{
                bgColor = ta.getColor(i, Color.rgb(33, 33, 33))
            }
            R.styleable.ScrollSpeedSeekBar_progress_left_bound ->{
                leftBound = ta.getDimensionPixelSize(i,DensityUtils.dpToPx(context,17f))
            }
            R.styleable.ScrollSpeedSeekBar_progress_point_offset ->{
                pointOffset = ta.getDimensionPixelSize(i,DensityUtils.dpToPx(context,7f)).toFloat()
            }
        }
    }


    /**
     * Draws in layering order: background track, filled progress, labels, then the thumb on top.
     * Each bar is 2 * progressStrokeWidth tall with a corner radius of progressStrokeWidth, so its
     * ends are round.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bounding thumbX here also covers values set by touch or setProgress that fall outside
        // the track.
        clampThumbX()
        //绘制进度条bg
        canvas.drawRoundRect(
            points[0].x - progressStrokeWidth,
            viewHeight / 2f - progressStrokeWidth,
            viewWidth.toFloat(),
            viewHeight / 2f + progressStrokeWidth,
            progressStrokeWidth,
            progressStrokeWidth,
            bgPaint
        )
        //绘制进度条
        if (thumbX > progressStrokeWidth+progressStrokeWidth) {
            // Runs only once thumbX exceeds twice the stroke width, so no fill is drawn while the
            // thumb sits near the left edge.
            canvas.drawRoundRect(
                points[0].x - progressStrokeWidth,
                viewHeight / 2f - progressStrokeWidth,
                thumbX,
                viewHeight / 2f + progressStrokeWidth,
                progressStrokeWidth,
                progressStrokeWidth,
                progressPaint
            )
            // Covers the last stroke width before thumbX at full bar height, which squares off the
            // rounded right end so the fill meets the thumb flush.
            canvas.drawRect(
                thumbX - progressStrokeWidth,
                viewHeight / 2f - progressStrokeWidth,
                thumbX,
                viewHeight / 2f + progressStrokeWidth,
                progressPaint
            )
        }
        //绘制刻度
        val textOffset = 3*density
        // Each label is centred horizontally on its point by subtracting half its measured width.
        points.forEach {
            canvas.drawText(it.content,it.x-it.textWidth/2, viewHeight / 2f + textOffset, textPaint)
        }//绘制thumb
        canvas.drawBitmap(thumbBitmap,(thumbX-thumbBitmap.width/2f)
            ,(centerY-thumbBitmap.height/2f),bitmapPaint)
    }


    /**
     * Lays out the label points for the new size, then derives thumbX from progressLevel, so a
     * level stored earlier by setProgress takes effect here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        centerY = (h / 2.0).toFloat()
        Logger.logWtf(
            "onSizeChanged", "mViewWidth "+ viewWidth + " mViewHeight:"
                    + viewHeight + " mProgressPaintStrokeWidth:" +progressStrokeWidth
        )
        Logger.logWtf("onSizeChanged", "mPointSelectBitmap.width " + pointSelectedBitmap.width + "  mPointUnSelectBitmap.width:" + pointUnSelectedBitmap.width)

        // Example: viewWidth 440, progressStrokeWidth 10, pointOffset 20 and maxCount 2 give (440
        // - 20 - 20) / 2 = 200.
        itemWidth = (viewWidth  - (progressStrokeWidth * 2) - pointOffset )/ maxCount
        Logger.logWtf("onSizeChanged", "mMaxCount:" + maxCount + "  mItemWidth " + itemWidth)

        //进度条宽度和刻度的宽度偏移来规定可用区域的宽度

        Logger.logWtf(
            "onSizeChanged", "mPointSelectBitmap.width:" + pointSelectedBitmap.width + "  mThumbBitmap.width:" + thumbBitmap.width
        )
        //限制进度的区域
        points.clear()
        // Reused for every label; getTextBounds overwrites it with the measured bounds of each
        // one.
        val textRect = Rect()
        // Continuing the example, the points land at 10 + 0 + 10 = 20, then 220 and 420. The
        // default level 5 places the thumb at 20 + 200 * 5 / 20 = 70.
        for (i in 0..maxCount) {
            //计算刻度位置
            Logger.logWtf(
                "onSizeChanged", "i:" + i + " point " + (progressStrokeWidth + i * itemWidth)
            )
            // Throws if no scale_label attribute was given, since scaleLabels is still null then.
            scaleLabels!!.let {
                val text = it[i]
                textPaint.getTextBounds(text, 0, text.length, textRect)
                points.add(
                    ScrollPoint(
                        (progressStrokeWidth + i * itemWidth + pointOffset / 2).toInt(),
                        centerY.toInt(),
                        it[i],
                        textRect.width().toFloat(),
                        textRect.height().toFloat()
                    )
                )
            }

        }
        //初始化位置
        thumbX = points[0].x + ((points[1].x - points[0].x) * progressLevel).toFloat() / levelCount
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event moves the thumb to the raw touch x, including points outside the track.
        thumbX = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press only redraws; the level and callback are updated on move and release.
                invalidate()
            }
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> {
                notifyLevelChanged()
                invalidate()
            }
        }
        // Returning true claims the gesture so that the following MOVE and UP events reach this
        // view.
        return true
    }

    /**
     * Converts thumbX into a level proportional to the first interval, clamps it to 0..levelCount,
     * stores it and notifies the callback.
     */
    private fun notifyLevelChanged(){
        // Measured from the first point, as the thumb is placed, e.g. points[0].x=20, thumbX=110
        // gives 90.
        val currentX = thumbX - points[0].x// 当前滚动到的x 坐标
        val distance = (points[1].x - points[0].x) // 区间长度
        // With points at 20 and 220 and thumbX at 110: 20 * 90 / 200 = 9. toInt truncates toward
        // zero.
        progressLevel = (levelCount * currentX / distance).toInt()
        // Touches left of the first point give a negative level and touches past points[1] exceed
        // levelCount, so both are clamped here.
        if (progressLevel < 0){
            progressLevel = 0
        }else if (progressLevel > levelCount){
            progressLevel = levelCount
        }
        Logger.logWtf("", "onChanged currentX:" + (currentX) + "  distance:" + distance + " mPointList[0].x:" + points[0].x)
        changeCallback?.invoke(progressLevel)
    }

    /**
     * clampLevel returns its argument unchanged, so this is the stored level as it stands.
     */
    fun getCurrentProgressScrollLevel():Int{
        return clampLevel(progressLevel)
    }

    fun setChangeCallbackListener(listener:((Int)->Unit)?){
        changeCallback = listener
    }

    /**
     * Does not limit the value, so a level above levelCount puts the thumb past points[1] until
     * onDraw bounds it.
     */
    fun setProgress(value:Int){
        // Stores the level. thumbX is derived from it here once laid out, and in onSizeChanged.
        progressLevel = value
        // Before the first layout the point list is empty, so only the level is stored.
        if (points.size > 1) {
            thumbX = points[0].x + ((points[1].x - points[0].x) * progressLevel).toFloat() / levelCount
        }
        invalidate()
    }

    fun setScrollLevelToScrollProgress(value: Int){
        val progress = clampProgress(value)
        setProgress(progress)
    }

    /**
     * Returns its argument unchanged.
     */
    fun clampProgress(value:Int):Int{
        return value

    }

    /**
     * Returns its argument unchanged.
     */
    fun clampLevel(value:Int):Int{
        return value
    }
}
