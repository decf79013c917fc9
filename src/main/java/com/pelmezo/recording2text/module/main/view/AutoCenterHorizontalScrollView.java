/*
 * Horizontal tab strip that brings the tab under the screen centre into the middle and keeps one
 * tab selected. setAdapter builds one clickable wrapper per tab inside a single LinearLayout
 * child. setup pads each end by half the screen minus half the first or last tab, so either end
 * tab can reach the centre. A tap selects that tab and smooth-scrolls to it; after a drag,
 * scrollRunnable checks the scroll position every scrollDelay ms until it stops changing, then
 * picks the centred tab with getCurrentIndex and snaps to it. All centring math shares
 * targetOffset, currentOffset and selectedIndex, and works in unpadded content coordinates through
 * super.computeHorizontalScrollOffset.
 */
package com.pelmezo.recording2text.module.main.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AutoCenterHorizontalScrollView extends HorizontalScrollView {
    private float lastTouchX;
    private TabAdapter adapter;
    /**
     * Last computed scroll X that centres a tab. The offset helpers write it, and posted runnables
     * and scrollRunnable read it later, so a newer computation changes where a pending scroll
     * lands.
     */
    private int targetOffset;
    /**
     * Raw scroll X, without paddingLeft, sampled each time an index is computed.
     */
    private int currentOffset;
    public OnSelectChangeListener selectChangeListener;
    /**
     * Holders by tab index, filled in setAdapter; each position matches the index tag on its
     * wrapper view.
     */
    List<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();

    private int paddingLeft = 0;
    private int paddingRight = 0;

    private long scrollDelay = 100; // 设置惯性滚动判定的时间间隔

    /**
     * Polling state for scrollRunnable, where -1 means no value: pendingLeft is the latest left
     * from onScrollChanged, and settledLeft is the value seen on the previous tick.
     */
    private long settledLeft = -1;
    private long pendingLeft = -1;

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Equal values across one tick mean scrolling has stopped. pendingLeft is reset to -1
            // here, so if a later drag causes no scroll, the check settles only on the second
            // tick, once settledLeft has also become -1.
            if (pendingLeft == settledLeft) {
                settledLeft = pendingLeft;
                pendingLeft = -1;

                int index = getCurrentIndex();
                if (targetOffset != currentOffset) {
                    Log.d(logTag, "offset_target=" + targetOffset + ",offset_current=" + currentOffset);
                    // This snap fires onScrollChanged but does not repost the runnable, because
                    // only the touch listener posts it.
                    smoothScrollTo(targetOffset, 0);
                }
                if(adapter!=null && adapter.getCount()>0&& currentIndex<adapter.getCount()) {
                    adapter.updateSelection(viewHolders.get(selectedIndex), selectedIndex, false);
                    adapter.updateSelection(viewHolders.get(index), index, true);
                    selectedIndex=index;
                }
            } else {
                // Still moving: keep this value and check again after scrollDelay.
                settledLeft = pendingLeft;
                handler.postDelayed(this, scrollDelay);
            }
        }
    };

    private Handler handler = new Handler();

    public AutoCenterHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        setup();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public void setAdapter(TabAdapter adapter) {
        // A null or empty adapter is ignored and the existing tabs stay.
        if (adapter != null && adapter.getCount() != 0) {
            this.adapter = adapter;
            viewHolders.clear();
            removeAllViews(); // 先清除所有子View

            LinearLayout llLayout = new LinearLayout(getContext());
            for (int i = 0; i < adapter.getCount(); i++) {
                viewHolders.add(adapter.createViewHolder(i));
                // Each item view is wrapped so the click listener and the index tag sit on a view
                // this class creates.
                final LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.addView(viewHolders.get(i).itemView);
                linearLayout.setTag(i);
                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        if (adapter != null) {
                            // Deselection is skipped while selectedIndex lies beyond the holder
                            // list.
                            if (selectedIndex < viewHolders.size()) {
                                adapter.updateSelection(viewHolders.get(selectedIndex), selectedIndex, false);
                            }
                            adapter.updateSelection(viewHolders.get(index), index, true);
                            selectedIndex = index;
                        }
                        // getChildCenterOffset calls setCurrent again, and that call is what
                        // notifies selectChangeListener for a tap.
                        smoothScrollTo(getChildCenterOffset(index), 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llLayout.addView(linearLayout);
            }
            // 先添加 HorizontalScrollView 内部的 LinearLayout 到布局中
            addView(llLayout);
            setup();
        }
    }


    /**
     * Uses laid-out widths, so it belongs after layout, as in a click. Example with widths 200,
     * 300 and 250 and index 2: offset reaches 750, the tab centre is 750 - 125 = 625, and the
     * result is 625 - 100 = 525. With paddingLeft = screen/2 - 100, scrolling to 525 puts that
     * centre at paddingLeft + 625 - 525 = screen/2. Returns 0 if the index is out of range or
     * there are no tabs.
     */
    private int getChildCenterOffset(int index) {
        // super is called directly because the override below adds paddingLeft.
        currentOffset = super.computeHorizontalScrollOffset(); // 实时更新 currentOffset
        if (getChildCount() <= 0) return 0;
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        if (viewGroup == null || viewGroup.getChildCount() == 0) return 0;
        int offset = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            int childWidth = child.getWidth();
            offset += childWidth;
            if (i == index) {
                View viewStart = viewGroup.getChildAt(0);
                targetOffset = (offset - childWidth / 2) - viewStart.getWidth() / 2;
                setCurrent(i);
                return targetOffset;
            }
        }
        return 0;
    }


    private int currentIndex = 288;
    private int selectedIndex =288;

    /**
     * Does nothing unless an adapter is set and index is below its count; the listener fires even
     * when index equals selectedIndex.
     */
    private void setCurrent(int index){
        currentIndex=index;
        if(adapter!=null && adapter.getCount()>0&& index<adapter.getCount()) {
            if (selectedIndex < viewHolders.size()) adapter.updateSelection(viewHolders.get(selectedIndex), selectedIndex, false);
            adapter.updateSelection(viewHolders.get(index), index, true);
            selectedIndex=index;
            if(selectChangeListener!=null) {
                selectChangeListener.onSelectChanged(index);
            }
        }
    }

    // 不触发监听器
    private void setCurrentWithoutListener(int index) {
        currentIndex = index;
        if (adapter != null && adapter.getCount() > 0 && index < adapter.getCount()) {
            if (selectedIndex < viewHolders.size()) adapter.updateSelection(viewHolders.get(selectedIndex), selectedIndex, false);
            adapter.updateSelection(viewHolders.get(index), index, true);
            selectedIndex = index;
        }
    }

    /**
     * Selects the first tab whose cumulative right edge passes the screen centre and sets
     * targetOffset to centre it. If none qualifies, currentIndex is returned unchanged.
     */
    public int getCurrentIndex() {
        currentOffset = super.computeHorizontalScrollOffset(); // 实时更新 currentOffset
        // With no tabs it returns 0 and leaves the selection alone.
        if (getChildCount() <= 0) return 0;
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        if (viewGroup == null || viewGroup.getChildCount() == 0) return 0;
        int offset = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            int childWidth = child.getWidth();
            offset += childWidth;
            // With the padding from setup, the screen centre maps to content X currentOffset +
            // firstWidth/2, so this finds the tab under the centre.
            if (offset > currentOffset + viewGroup.getChildAt(0).getWidth() / 2) {
                targetOffset = (offset - childWidth / 2) - viewGroup.getChildAt(0).getWidth() / 2;
                setCurrent(i);
                break;
            }
        }
        return currentIndex;
    }


    /**
     * Scrolls the same way as setCurrentIndex, but the selection change does not reach
     * selectChangeListener.
     */
    public void setCurrentIndexWithoutListener(final int index) {
        setCurrentWithoutListener(index);
        if (getChildCount() <= 0) return;
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        if (viewGroup == null || viewGroup.getChildCount() == 0) return;
        int offset = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            offset += childWidth;
            if (i == index) {
                View viewStart = viewGroup.getChildAt(0);
                viewStart.measure(widthMeasureSpec, heightMeasureSpec);
                int n = viewStart.getMeasuredWidth();
                targetOffset = (offset - childWidth / 2) - n / 2;
                // Posted so the scroll runs after pending layout; it reads targetOffset when it
                // runs, not when posted.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(targetOffset, 0);
                    }
                });
                break;
            }
        }
    }

    /**
     * Selects the index and notifies the listener first, then scrolls to centre it; an index past
     * the last tab selects nothing and does not scroll.
     */
    public void setCurrentIndex(final int index) {
        setCurrent(index);
        if (getChildCount() <= 0) return;
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        if (viewGroup == null || viewGroup.getChildCount() == 0) return;
        int offset = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Widths are measured unconstrained because this can run from setup before layout,
            // when getWidth still returns 0.
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            offset += childWidth;
            if (i == index) {
                View viewStart = viewGroup.getChildAt(0);
                viewStart.measure(widthMeasureSpec, heightMeasureSpec);
                int n = viewStart.getMeasuredWidth();
                targetOffset = (offset - childWidth / 2) - n / 2;
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(targetOffset, 0);
                    }
                });
                break;
            }
        }
    }


    /**
     * Supplies the tabs: setAdapter calls createViewHolder once per index, and updateSelection
     * restyles a holder whenever the selection moves to or away from its index.
     */
    public interface TabAdapter {
        public int getCount();

        public RecyclerView.ViewHolder createViewHolder(int index);

        public void updateSelection(RecyclerView.ViewHolder holder, int index, boolean selected);
    }

    /**
     * Runs from the constructor, addView and setAdapter. Each call replaces the touch listener,
     * and the padding is applied only once a child holding tabs exists.
     */
    void setup() {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 记录触摸开始的X坐标
                    lastTouchX = event.getX();
                }
                // Only a gesture whose end X differs from its start restarts the settle check, so
                // plain taps leave the selection to the click handler.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    // 触摸事件结束
                    if (lastTouchX != event.getX()) {
                        lastTouchX = event.getX();
                        // 取消尚未执行的滚动判定
                        handler.removeCallbacks(scrollRunnable);
                        // 重新开启计时器
                        handler.postDelayed(scrollRunnable, scrollDelay);
                    }
                }
                // Returning false lets HorizontalScrollView still handle the drag and fling.
                return false;
            }
        });

        if (getChildCount() <= 0) return;
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        if (viewGroup == null || viewGroup.getChildCount() == 0) return;

        View viewStart = viewGroup.getChildAt(0);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        viewStart.measure(widthMeasureSpec, heightMeasureSpec);
        int n = viewStart.getMeasuredWidth();

        View viewEnd = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        viewEnd.measure(widthMeasureSpec, heightMeasureSpec);
        int m = viewEnd.getMeasuredWidth();

        // Example: a 1080 screen with a first tab of 200 and a last tab of 300 gives paddings of
        // 440 and 390, so at scroll 0 the first tab spans 440 to 640, centred on 540. This assumes
        // the view is as wide as the screen.
        paddingLeft = getScreenWidth(getContext()) / 2 - n / 2;
        paddingRight = getScreenWidth(getContext()) / 2 - m / 2;
        setPadding(paddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
        // Re-applies the current index so selection and scroll follow the new padding.
        setCurrentIndex(currentIndex);
    }

    /**
     * Reached through setCurrent, which runs for taps, snaps after a drag, setCurrentIndex and
     * setOnSelectChangeListener.
     */
    public interface OnSelectChangeListener {
        public void onSelectChanged(int index);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectChangeListener = listener;
        // The new listener is called at once with currentIndex if it is a valid tab.
        setCurrent(currentIndex);
    }

    String logTag = "AutoCenter";

    @Override
    protected int computeHorizontalScrollOffset() {
        Log.i(logTag, "当前位置 computeHorizontalScrollOffset:" + super.computeHorizontalScrollOffset());
        // Scrollbar metrics count the left padding in the offset and both paddings in the range.
        return super.computeHorizontalScrollOffset() + paddingLeft;
    }

    @Override
    protected int computeHorizontalScrollRange() {

        Log.i(logTag, "横向总宽度 computeHorizontalScrollRange:" + super.computeHorizontalScrollRange());
        Log.i(logTag, "computeHorizontalScrollRange2:" + (super.computeHorizontalScrollRange() + getScreenWidth(getContext())));
        return super.computeHorizontalScrollRange() + paddingLeft + paddingRight;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.i(logTag, "left=" + l);
        // Only records the position; scrollRunnable decides when scrolling has stopped.
        pendingLeft = l;
    }


}
