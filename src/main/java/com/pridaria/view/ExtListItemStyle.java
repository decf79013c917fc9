/*
 * An ImageView that paints its own content inside a border inset. A bitmap given to setbitmap
 * wins, then the extSrc drawable, then a rounded fill in backColor, and an orange rounded outline
 * is added while selected. onLayout computes the two inset rectangles that onDraw uses, and every
 * setter triggers a redraw. The ImageView's own image is drawn first by super.onDraw, underneath
 * all of this.
 */
package com.pridaria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pridaria.R;

public class ExtListItemStyle extends ImageView {

    private Drawable drawable;
    private Paint borderPaint = new Paint();
    private Rect innerRect = new Rect(); // 边界区域
    private Rect contentRect = new Rect(); // 图像区域
    /**
     * Own selection flag read by isSelected and onDraw. setSelected doesn't call super, so View's
     * built-in selected state stays unchanged.
     */
    public boolean selected = false;
    private int borderWidth = 2; // 边界线的宽度
    private int cornerRadius = 6; // 边界的圆角半径
    private Bitmap bitmap; //新的BItmap
    // 背景
    private Paint backPaint;
    /**
     * -1 means no background fill. Since -1 as an ARGB int is opaque white, that colour can't be
     * used as a fill.
     */
    private int backColor = -1;

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtListItemStyle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.vepub_ExtImage);
        if (typedArray != null) {
            drawable = typedArray.getDrawable(R.styleable.vepub_ExtImage_extSrc);
            // Falls back to a 2 px border and a 6 px corner radius when the attributes are absent.
            borderWidth = typedArray.getDimensionPixelSize(
                    R.styleable.vepub_ExtImage_extBorderLineWidth, 2);
            cornerRadius = typedArray.getDimensionPixelSize(
                    R.styleable.vepub_ExtImage_extBorderRoundRadius, 6);
            typedArray.recycle();
        } else {
            borderWidth = getResources().getDimensionPixelSize(R.dimen.borderline_width2);
        }

        borderPaint.setColor(getResources().getColor(R.color.vepub_main_orange));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas, smoothing the
        // scaled bitmap and the rounded shapes.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        if (bitmap != null && !bitmap.isRecycled()) {
            // A null source rect scales the whole bitmap into contentRect.
            canvas.drawBitmap(bitmap, null, contentRect, null);
        } else {
            if (drawable != null) {
                drawable.setBounds(contentRect);
                drawable.draw(canvas);
            } else if (backColor != -1) {
                backPaint.setColor(backColor);
                canvas.drawRoundRect(new RectF(innerRect), cornerRadius, cornerRadius, backPaint);
            }
        }

        if (selected) {
            canvas.drawRoundRect(new RectF(innerRect), cornerRadius, cornerRadius, borderPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // innerRect is inset by borderWidth so the stroke, centred on its path, stays inside the
        // view. contentRect is inset by another borderWidth. Example: a 100×100 view with width 2
        // gives inner 2..98 and content 4..96.
        innerRect.set(borderWidth, borderWidth,
                getWidth() - borderWidth, getHeight() - borderWidth);
        contentRect.set(innerRect.left + borderWidth, innerRect.top + borderWidth,
                innerRect.right - borderWidth, innerRect.bottom - borderWidth);
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public void setbitmap(Bitmap src) {
        this.bitmap = src;
        invalidate();
    }
}
