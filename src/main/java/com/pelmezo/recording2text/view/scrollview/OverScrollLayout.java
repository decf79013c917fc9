package com.pelmezo.recording2text.view.scrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one scrolling content view (the first child; a second and third child are the header above and the
 * footer below it). When the content can't scroll further, a drag pulls the layout past its edge at half the
 * finger's speed, and it springs back when the finger lifts. Touches go through {@link OverScrollTouchHandler};
 * the header and footer are placed by {@link OverScrollChildHelper}.
 */
public class OverScrollLayout extends FrameLayout {
    View contentView;
    View topView;
    View bottomView;
    int topRange;
    int bottomRange;
    /** While set, the offset is kept as it is (no pull, no spring back). */
    boolean offsetLocked;
    /** How far the layout is pulled: negative past the top edge, positive past the bottom edge. */
    int overScrollOffset;
    /** What {@link #dispatchPreScroll} took of the last move (index 1: vertical). */
    final int[] scrollConsumed = new int[2];

    private final OverScrollTouchHandler touchHandler;
    private final OverScrollChildHelper childHelper = new OverScrollChildHelper(this);
    private ValueAnimator springBack;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = new OverScrollTouchHandler(this, context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildCount() > 0 ? getChildAt(0) : null;
        topView = getChildCount() > 1 ? getChildAt(1) : null;
        bottomView = getChildCount() > 2 ? getChildAt(2) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        topRange = topView != null ? topView.getMeasuredHeight() : 0;
        bottomRange = bottomView != null ? bottomView.getMeasuredHeight() : 0;
        childHelper.layoutChildren(0, 0, right - left, bottom - top);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        return touchHandler.handleTouchEvent(ev);
    }

    boolean dispatchTouchEventSuper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /** True while the layout is pulled past an edge. */
    boolean isOverScrollMode() {
        return overScrollOffset != 0;
    }

    boolean canChildScrollUp() {
        return contentView != null && OverScrollUtils.canScrollUp(contentView);
    }

    boolean canChildScrollDown() {
        return contentView != null && OverScrollUtils.canScrollDown(contentView);
    }

    /**
     * Before the content scrolls, a pulled layout takes back as much of the move as brings it toward its edge.
     * {@code dy} > 0: the finger moves up.
     */
    void dispatchPreScroll(int dy, int[] offsetInWindow) {
        scrollConsumed[0] = 0;
        scrollConsumed[1] = 0;
        if (offsetLocked || overScrollOffset == 0) {
            return;
        }
        if (overScrollOffset < 0 && dy > 0) {
            int taken = Math.min(dy, -overScrollOffset);
            scrollConsumed[1] = taken;
            setOverScrollOffset(overScrollOffset + taken);
        } else if (overScrollOffset > 0 && dy < 0) {
            int taken = Math.min(-dy, overScrollOffset);
            scrollConsumed[1] = taken;
            setOverScrollOffset(overScrollOffset - taken);
        }
    }

    /** The content scrolls itself from the touch events; past its edge the layout is pulled, at half speed. */
    void scrollContent(int dy) {
        if (offsetLocked || dy == 0) {
            return;
        }
        if (dy < 0 && (overScrollOffset < 0 || !canChildScrollUp())) {
            setOverScrollOffset(overScrollOffset + dy / 2);
        } else if (dy > 0 && (overScrollOffset > 0 || !canChildScrollDown())) {
            setOverScrollOffset(overScrollOffset + dy / 2);
        }
    }

    void onTouchStarted() {
        if (springBack != null) {
            springBack.cancel();
            springBack = null;
        }
    }

    void onTouchFinished() {
        if (offsetLocked || overScrollOffset == 0) {
            return;
        }
        springBack = ValueAnimator.ofInt(overScrollOffset, 0);
        springBack.setInterpolator(new ElasticInterpolator());
        springBack.setDuration(300);
        springBack.addUpdateListener(animation -> setOverScrollOffset((Integer) animation.getAnimatedValue()));
        springBack.start();
    }

    /** The content flings itself from the same touch events; nothing is added here. */
    void startFling(int velocityY) {
    }

    private void setOverScrollOffset(int offset) {
        overScrollOffset = offset;
        scrollTo(0, offset);
        childHelper.translateTop(offset);
        childHelper.translateBottom(offset);
    }
}
