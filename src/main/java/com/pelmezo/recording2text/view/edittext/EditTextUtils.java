/*
 * Static helpers that switch an EditText between editable, read-only and non-selectable states,
 * and test whether a touch point lies within a view's window rectangle. Each method acts only on
 * the view it is given, and the class keeps no state except one shared key listener used to
 * restore typing.
 */
package com.pelmezo.recording2text.view.edittext;

import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelmezo.recording2text.module.record.view.ActionModeCallback;

public class EditTextUtils {

    /**
     * Shared by every call that turns typing back on; it adds no automatic capitalization and no
     * auto-text correction.
     */
    private static final TextKeyListener keyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);

    public static void disableSelection(EditText editText) {
        if (editText == null) {
            return;
        }
        // Returning true consumes the long press, so the platform does not start its own text
        // selection from it.
        editText.setOnLongClickListener(view -> true);
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionModeCallback(true));
    }

    public static boolean isTouchOutside(View view, MotionEvent event) {
        if (view == null) return false;
        int[] loc = new int[]{0, 0};
        view.getLocationInWindow(loc);
        int left = loc[0];
        int top = loc[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        // The bounds are exclusive, so a point exactly on an edge counts as outside; a null view
        // is reported as inside.
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }

    public static void setFocusEnabled(EditText editText,boolean isEnable){
        if (isEnable) {
            editText.setCursorVisible(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        }else{
            editText.setCursorVisible(false);
            editText.setFocusable(false);
        }
    }
    public static void setReadOnlyMode(EditText editText, boolean isReadOnly) {
        if (isReadOnly) {
            // With no key listener the field no longer accepts typed input, and overflowing text
            // is shown with an ellipsis at its end.
            editText.setKeyListener(null);
            editText.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            editText.setEllipsize(null);
            editText.setKeyListener(keyListener);
        }
    }

    public static void setCursorFocus(EditText editText, boolean isCursorFocus) {
        if (isCursorFocus) {
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
        } else {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
        }
    }
}
