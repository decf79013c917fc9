/*
 * Movement method that fires a TextView's ClickableSpan only when the press and the release on a
 * link are under 500 ms apart. ACTION_DOWN on a link records the time, and ACTION_UP on a link
 * calls onClick on the first span found if the gap is short; both are consumed. Touches that miss
 * every link clear the selection and, like all other actions, go on to LinkMovementMethod.
 */
package com.pelmezo.recording2text.module.record.activity.movement;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {

    //按下链接的时间
    private long lastClickTime;

    private static SpanLinkMovementMethod instance;

    /**
     * Lazily creates one shared instance, so every TextView using it also shares lastClickTime.
     */
    public static MovementMethod getInstance() {
        if( instance ==null) {
            instance = new SpanLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates; for example, x 120 with left
            // padding 20 and scrollX 0 gives 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    //按下到抬起不足500毫秒才算点击
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        link[0].onClick(widget);
                    }
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                //未点中链接，清除选择
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
