/*
 * Positions and slides two optional edge views of an OverScrollLayout, topView and bottomView, as
 * the layout is scrolled past its content. layoutChildren gives each view a resting frame at the
 * top or bottom edge, and translateTop or translateBottom then adds a translationY taken from the
 * scroll offset, so the two effects add up. translateTop and the topView frame are chosen by
 * bottomMode, while translateBottom and the bottomView frame are chosen by topMode. Negative
 * offsets move only topView and positive offsets move only bottomView.
 */
package com.pelmezo.recording2text.view.scrollview;

import android.view.View;
import android.view.ViewGroup;

public class OverScrollChildHelper {
    /**
     * Both modes start at 0, which makes the view follow the scroll one-for-one; a value outside 0
     * to 7 matches no case, so the view is neither laid out nor translated here.
     */
    int topMode = 0, bottomMode = 0;
    private OverScrollLayout overScrollLayout;

    OverScrollChildHelper(OverScrollLayout overScrollLayout) {
        this.overScrollLayout = overScrollLayout;
    }

    /**
     * A positive offset changes nothing, so the view keeps its last translation. With topRange 100
     * and scrollY -150, mode 1 clamps to -100, mode 2 gives -125, mode 4 gives -50, mode 5 gives
     * -25 and mode 7 gives -100; at -80, modes 4 and 5 give 0 and mode 7 gives -40.
     */
    void translateTop(int scrollY) {
        if (null != overScrollLayout.topView && scrollY <= 0) {
            // mode 3 leaves the view where it was laid out
            switch (bottomMode) {
                case 0:
                    overScrollLayout.topView.setTranslationY(scrollY);
                    break;
                case 1:
                    overScrollLayout.topView.setTranslationY(scrollY < -overScrollLayout.topRange ? -overScrollLayout.topRange : scrollY);
                    break;
                case 2:
                    overScrollLayout.topView.setTranslationY(scrollY <= -overScrollLayout.topRange ? -overScrollLayout.topRange + (overScrollLayout.topRange + scrollY) / 2.0f : scrollY);
                    break;
                case 4:
                    overScrollLayout.topView.setTranslationY(scrollY <= -overScrollLayout.topRange ? scrollY + overScrollLayout.topRange : 0.0f);
                    break;
                case 5:
                    overScrollLayout.topView.setTranslationY(scrollY <= -overScrollLayout.topRange ? (scrollY + overScrollLayout.topRange) / 2.0f : 0.0f);
                    break;
                case 6:
                    overScrollLayout.topView.setTranslationY(scrollY / 2.0f);
                    break;
                case 7:
                    // Both branches give -50 at scrollY -100 with a range of 100, so the view does
                    // not jump when the range is crossed.
                    overScrollLayout.topView.setTranslationY(scrollY <= -overScrollLayout.topRange ? scrollY + overScrollLayout.topRange / 2.0f : scrollY / 2.0f);
                    break;
            }
        }
    }

    /**
     * Mirror of translateTop for offsets of zero or more, using bottomRange. With bottomRange 100
     * and scrollY 150, mode 1 gives 100, mode 2 gives 125, mode 4 gives 50, mode 5 gives 25 and
     * mode 7 gives 100; at 80, modes 4 and 5 give 0 and mode 7 gives 40.
     */
    void translateBottom(int scrollY) {
        if (null != overScrollLayout.bottomView && scrollY >= 0) {
            // mode 3 leaves the view where it was laid out
            switch (topMode) {
                case 0:
                    overScrollLayout.bottomView.setTranslationY(scrollY);
                    break;
                case 1:
                    overScrollLayout.bottomView.setTranslationY(scrollY <= overScrollLayout.bottomRange ? scrollY : overScrollLayout.bottomRange);
                    break;
                case 2:
                    overScrollLayout.bottomView.setTranslationY(scrollY <= overScrollLayout.bottomRange ? scrollY : overScrollLayout.bottomRange + (scrollY - overScrollLayout.bottomRange) / 2);
                    break;
                case 4:
                    overScrollLayout.bottomView.setTranslationY(scrollY > overScrollLayout.bottomRange ? scrollY - overScrollLayout.bottomRange : 0.0f);
                    break;
                case 5:
                    overScrollLayout.bottomView.setTranslationY(scrollY > overScrollLayout.bottomRange ? (scrollY - overScrollLayout.bottomRange) / 2.0f : 0.0f);
                    break;
                case 6:
                    overScrollLayout.bottomView.setTranslationY(scrollY / 2.0f);
                    break;
                case 7:
                    overScrollLayout.bottomView.setTranslationY(scrollY <= overScrollLayout.bottomRange ? scrollY / 2.0f : scrollY - overScrollLayout.bottomRange / 2.0f);
                    break;
            }
        }
    }

    /**
     * Frames use measured sizes, so measuring must already have happened, and each view's params
     * must be MarginLayoutParams or the cast throws.
     */
    void layoutChildren(int l, int t, int r, int b) {
        if (null != overScrollLayout.bottomView) {
            int paddingLeft = overScrollLayout.getPaddingLeft();
            int paddingTop = overScrollLayout.getPaddingTop();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) overScrollLayout.bottomView.getLayoutParams();
            switch (topMode) {
                // Modes 0 to 2 share one frame whose bottom edge is at t plus top padding and
                // margin, so the view sits above the top. With t 0, padding 10, margin 0 and
                // height 80 it spans -70 to 10.
                case 0:

                case 1:

                case 2:
                    overScrollLayout.bottomView.layout(
                            paddingLeft + lp.leftMargin,
                            t + paddingTop + lp.topMargin - overScrollLayout.bottomView.getMeasuredHeight(),
                            paddingLeft + lp.leftMargin + overScrollLayout.bottomView.getMeasuredWidth(),
                            t + paddingTop + lp.topMargin);
                    break;
                // Inside the area from the top padding: the same numbers give 10 to 90.
                case 3:
                case 4:
                case 5:
                    overScrollLayout.bottomView.layout(
                            paddingLeft + lp.leftMargin,
                            paddingTop + t + lp.topMargin,
                            paddingLeft + lp.leftMargin + overScrollLayout.bottomView.getMeasuredWidth(),
                            t + paddingTop + lp.topMargin + overScrollLayout.bottomView.getMeasuredHeight());
                    break;
                // Centred on the top padding line: the same numbers give -30 to 50.
                case 6:
                case 7:
                    overScrollLayout.bottomView.layout(
                            paddingLeft + lp.leftMargin,
                            paddingTop + t - overScrollLayout.bottomView.getMeasuredHeight() / 2,
                            paddingLeft + lp.leftMargin + overScrollLayout.bottomView.getMeasuredWidth(),
                            paddingTop + t + overScrollLayout.bottomView.getMeasuredHeight() / 2);
                    break;
            }
        }
        if (null != overScrollLayout.topView) {
            int paddingLeft = overScrollLayout.getPaddingLeft();
            // Holds the bottom padding; every topView frame below is measured from b minus it.
            int paddingTop = overScrollLayout.getPaddingBottom();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) overScrollLayout.topView.getLayoutParams();
            switch (bottomMode) {
                // The view starts at the bottom padding line and hangs below it. With b 500,
                // padding 10, margins 0 and height 80 it spans 490 to 570.
                case 0:

                case 1:

                case 2:

                    overScrollLayout.topView.layout(
                            paddingLeft + lp.leftMargin,
                            b - paddingTop - lp.topMargin,
                            paddingLeft + lp.leftMargin + overScrollLayout.topView.getMeasuredWidth(),
                            b - paddingTop - lp.topMargin + overScrollLayout.topView.getMeasuredHeight());
                    break;
                // Ends at the padding line less the bottom margin, inside the area: the same
                // numbers give 410 to 490.
                case 3:
                case 4:
                case 5:
                    overScrollLayout.topView.layout(
                            paddingLeft + lp.leftMargin,
                            b - lp.bottomMargin - paddingTop - overScrollLayout.topView.getMeasuredHeight(),
                            paddingLeft + lp.leftMargin + overScrollLayout.topView.getMeasuredWidth(),
                            b - lp.bottomMargin - paddingTop);
                    break;
                // Centred on the padding line: the same numbers give 450 to 530.
                case 6:
                case 7:
                    overScrollLayout.topView.layout(
                            paddingLeft + lp.leftMargin,
                            b - paddingTop - overScrollLayout.topView.getMeasuredHeight() / 2,
                            paddingLeft + lp.leftMargin + overScrollLayout.topView.getMeasuredWidth(),
                            b - paddingTop + overScrollLayout.topView.getMeasuredHeight() / 2);
                    break;
            }
        }
    }
}
