/*
 * Draws a one-line horizontal menu of text items. The selected item is centred, its neighbours are
 * laid out outward to each edge in a translucent colour, and a marker sits under the centre.
 * setItems fills the list and sizes itemBounds. onDraw recomputes each item's hit rectangle while
 * drawing it, and onTouchEvent reads those rectangles for taps and turns horizontal drags into
 * one-step selection changes. selectItem clamps the index and notifies the OnIndexChangeListener,
 * while setIndex only stores the index and redraws.
 */
package com.pridaria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pridaria.R;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 自定义菜单
 */
public class CustomMenuView extends View {
    //背景列表名称数据
    private ArrayList<String> items = new ArrayList<>();
    private Paint paint;
    /**
     * Touch-down point used for tap hit-testing. downX is reset to the current x after each drag
     * step, so the next step is measured from there.
     */
    private float downX, downY;
    private Context context;
    //当前选中背景
    private int selectedIndex = 0;
    //文字背景位置
    private Rect textBounds = new Rect();
    /**
     * Text baseline y, computed on the first draw as the view height minus the font height and
     * kept afterwards; 0 means it has not been computed yet.
     */
    private int textBaseline = 0;
    //item 间隔
    private int itemSpacing = 30;
    //点点布局
    private boolean showUserPoint = true;
    /**
     * Destination box for pointBitmap: 40 px wide, centred horizontally, covering the bottom 40
     * px.
     */
    private Rect pointRect = new Rect();
    private Bitmap pointBitmap;
    //上次滑动切换的时间
    private long lastFlingTime = 0;
    //各项文字的点击区域
    private Rect[] itemBounds = new Rect[0];
    //按下时间
    private long downTime;
    /**
     * Set once the pointer strays more than 10 px in x or y from the down point; once set, the
     * release no longer counts as a tap.
     */
    private boolean touchMoved;

    private OnIndexChangeListener listener;

    public interface OnIndexChangeListener {
        void onIndexChanged(int index);
    }

    /**
     * Walks from the item left of the selection down to index 0. xOffset enters as the distance
     * from centerX to the selected text's left edge and grows by itemSpacing plus each width.
     * Example: centerX 540, xOffset 50, itemSpacing 60 and width 80 give a text centre of 390,
     * xOffset 190 and a hit rect from 350 to 430.
     */
    private void drawItemsLeft(Canvas canvas, int centerX, int xOffset) {
        for (int i = selectedIndex - 1; i >= 0; i--) {
            String item = items.get(i);
            paint.getTextBounds(item, 0, item.length(), textBounds);
            canvas.drawText(item, centerX - xOffset - itemSpacing - textBounds.width() / 2f, textBaseline, paint);
            xOffset += itemSpacing + textBounds.width();
            itemBounds[i].set(centerX - xOffset, 0, centerX - xOffset + textBounds.width(), getHeight());

            // Past the left edge, the remaining items are not drawn and their rects are emptied,
            // so the zero-width check in onTouchEvent skips them.
            if (xOffset > centerX) {
                for (i--; i >= 0; i--) {
                    itemBounds[i].set(0, 0, 0, 0);
                }
                break;
            }
        }
    }

    //绘制右侧数据展示以及高亮背景
    private void drawItemsRight(Canvas canvas, int centerX, int xOffset) {
        // Turns the offset into the absolute x of the selected text's right edge; each item then
        // starts itemSpacing past it, and its rect ends at the updated xOffset.
        xOffset += centerX;
        for (int i = selectedIndex + 1; i < items.size(); i++) {
            String item = items.get(i);
            paint.getTextBounds(item, 0, item.length(), textBounds);
            canvas.drawText(item, itemSpacing + xOffset + textBounds.width() / 2f, textBaseline, paint);
            xOffset += itemSpacing + textBounds.width();
            itemBounds[i].set(xOffset - textBounds.width(), 0, xOffset, getHeight());

            // Same cut-off as the left side, at the right edge of the view.
            if (xOffset > getWidth()) {
                for (i++; i < items.size(); i++) {
                    itemBounds[i].set(0, 0, 0, 0);
                }
                break;
            }
        }
    }
    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Replaces the 30 px field default with 20 dp converted to pixels.
        itemSpacing = CoreUtils.dip2px(context, 20);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(CoreUtils.dpToPixel(14));
        paint.setStrokeWidth(4);
        // CENTER alignment makes every drawText x the middle of the text, which the offset
        // arithmetic in both draw helpers depends on.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_point);
    }

    public void setItems(ArrayList<String> list, int defaultSelected) {
        items.clear();
        // Stored unchecked; onDraw resets an out-of-range index to 0 before drawing.
        selectedIndex = defaultSelected;
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }

        // One Rect per item, reallocated so indices match the new list; onDraw fills them in.
        itemBounds = new Rect[items.size()];
        for (int i = 0; i < itemBounds.length; i++) {
            itemBounds[i] = new Rect();
        }

        invalidate();
    }

    //选中某一个之后通知列表
    public void selectItem(int index) {
        // Clamps into 0..size-1 for a non-empty list, e.g. -1 becomes 0. The listener is called
        // even when the index is unchanged.
        selectedIndex = Math.min(items.size() - 1, Math.max(0, index));
        if (listener != null)
            listener.onIndexChanged(selectedIndex);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.size() <= 0)
            return;
        if (selectedIndex < 0 || selectedIndex >= items.size())
            selectedIndex = 0;

        int centerX = (int) (getWidth() / 2f); //计算出中心点
        int xOffset = 0; //数据左移的距离

        //绘制中间的指示点
        if (showUserPoint) {
            // The colour set for the marker is still on the paint when the selected text is drawn
            // below, so the centre item takes this red, or white in the bitmap branch; if neither
            // branch sets it, the colour from the previous draw stays.
            paint.setColor(ContextCompat.getColor(context, R.color.red));
            canvas.drawCircle(centerX, getHeight() - 20, 8, paint);
        } else {
            if (pointBitmap != null && !pointBitmap.isRecycled()) {
                paint.setColor(ContextCompat.getColor(context, R.color.white));
                pointRect.set(getWidth() / 2 - 20, getHeight() - 40, getWidth() / 2 + 20, getHeight());
                canvas.drawBitmap(pointBitmap, null, pointRect, paint);
            }
        }

        // 设置文本基线位置
        if (textBaseline == 0)
            textBaseline = (int) (getHeight() - (paint.getFontMetrics().bottom - paint.getFontMetrics().top));

        //绘制文本
        String text = items.get(selectedIndex);
        canvas.drawText(text, centerX, textBaseline, paint);

        //记录选中项的区域
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Half the selected width, so the hit rect is centred on centerX.
        xOffset = textBounds.width() / 2;
        itemBounds[selectedIndex].set(centerX - xOffset, 0, centerX + xOffset, getHeight());

        // Without the dot marker, the neighbours start a full text width from centerX instead of
        // half.
        xOffset = showUserPoint ? xOffset : textBounds.width();
        //左右过渡半透明字体
        paint.setColor(ContextCompat.getColor(context, R.color.transparent_white));
        //绘制左右列表数据
        drawItemsLeft(canvas, centerX, xOffset);
        drawItemsRight(canvas, centerX, xOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch events are consumed and ignored.
        if (event.getPointerCount() != 1)
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = false;
                // Clearing lastFlingTime lets the first drag step of a gesture fire at once.
                lastFlingTime = 0;
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchMoved && (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10))
                    touchMoved = true;

                // Steps are limited to one per 800 ms unless the pointer is over 200 px from
                // downX. A move of more than 20 px right selects the previous item, and one to the
                // left selects the next. Because downX then moves to the pointer, a further step
                // needs the 800 ms to pass or another 200 px of travel.
                if (System.currentTimeMillis() - lastFlingTime > 800 ||
                        Math.abs(event.getX() - downX) > 200) {
                    if (event.getX() - downX > 20) {
                        lastFlingTime = System.currentTimeMillis();
                        selectItem(selectedIndex - 1);
                        downX = event.getX();
                    } else if (event.getX() - downX < -20) {
                        lastFlingTime = System.currentTimeMillis();
                        selectItem(selectedIndex + 1);
                        downX = event.getX();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release with no drag within 1000 ms of the down is a tap. The down point is
                // matched against the rects from the last draw.
                if (!touchMoved) {
                    //遍历背景数据查看点击的是哪一个
                    if (System.currentTimeMillis() - downTime < 1000)
                        for (int i = 0; i < itemBounds.length; i++) {
                            Rect rect = itemBounds[i];
                            if (rect != null && rect.width() != 0 && rect.contains((int) downX, (int) downY)) {
                                selectItem(i);
                                break;
                            }
                        }
                }
                break;
        }
        return true;
    }

    /**
     * 更新背景index
     */
    public void setIndex(int index) {
        // Unlike selectItem, this neither clamps nor calls the listener.
        this.selectedIndex = index;
        invalidate();
    }

    public void setListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    public void setUserPoint(boolean showUserPoint) {
        this.showUserPoint = showUserPoint;
        invalidate();
    }
}
