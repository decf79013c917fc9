/*
 * Builds the four consent popups of the one-key login and bind screens from two pairs of layouts.
 * Each public method only picks a layout and a mode. createPopup inflates the layout, sets a title
 * string that depends on the mode, and returns a focusable popup sized to its content, which the
 * caller positions and shows.
 */
package com.pelmezo.recording2text.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode;

public class LoginPopupFactory {

    private static PopupWindow createPopup(int layoutResId, Context context, OneKeyMode mode) {
        // Inflated with no parent, so the popup's own content decides its size.
        View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
        TextView titleView = view.findViewById(R.id.title_text);
        // Layouts without a title_text view are returned with no title change.
        if (titleView != null) {
            if (OneKeyMode.OneKeyLogin == mode) {
                titleView.setText(R.string.agree_to_login_privacy);
            } else {
                titleView.setText(R.string.agree_to_bind);
            }
        }
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set, lets a tap outside or the
        // back key close the popup.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A ColorDrawable with no color is transparent, so the layout's own background stays
        // visible.
        popup.setBackgroundDrawable(new ColorDrawable());
        return popup;
    }

    public static PopupWindow createBindPopup(Context context) {
        return createPopup(R.layout.check_pop_layout, context, OneKeyMode.OneKeyBind);
    }

    public static PopupWindow createBindHintPopup(Context context) {
        return createPopup(R.layout.check_pop_layout_alpha, context, OneKeyMode.OneKeyBind);
    }

    public static PopupWindow createLoginPopup(Context context) {
        return createPopup(R.layout.one_key_check_pop_layout, context, OneKeyMode.OneKeyLogin);
    }

    public static PopupWindow createLoginHintPopup(Context context) {
        return createPopup(R.layout.one_key_check_pop_layout_alpha, context, OneKeyMode.OneKeyLogin);
    }
}
