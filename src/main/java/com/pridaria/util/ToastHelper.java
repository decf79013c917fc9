/*
 * Shows toasts with a custom title and message layout, and builds MessageDialog instances.
 * showToastAsync hops through the thread pool to the main thread, where one Toast is kept through
 * a soft reference and reused. showToastOnUi creates that toast, and showToastView fills in its
 * view, gravity and duration. Access to the shared toast goes through toastLock in
 * PostToastRunnable.
 */
package com.pridaria.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pridaria.R;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.lang.ref.SoftReference;

public class ToastHelper {

    // The last toast is reused so that a new message replaces the shown one
    static SoftReference<Toast> lastToast;
    /**
     * Guards lastToast while a request is being applied.
     */
    static final Object toastLock = new Object();
    /**
     * Bound to the main looper, so every post runs on the UI thread whatever thread created the
     * class.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToastAsync(Context context, String title, String message, int duration) {
        // The task posts back to the main thread, so this is safe to call from any thread.
        ThreadPoolUtils.executeEx(new ShowToastTask(context, title, message, duration));
    }

    public static Dialog createDialog(Context context, final String title, final String message, final String positiveButton, final DialogInterface.OnClickListener positiveListener,
                                      final String negativeButton, final DialogInterface.OnClickListener negativeListener, final boolean cancelabled, final DialogInterface.OnCancelListener cancelListener) {

        // The setters only store their values here; the views are filled when the dialog is first
        // shown.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(positiveButton, positiveListener);
        dialog.setNegativeButton(negativeButton, negativeListener);
        dialog.setCancelable(cancelabled);
        // Runs when the dialog is cancelled, including after a button click, because
        // handleButtonClick calls cancel().
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }


    @SuppressLint("ShowToast")
    static void showToastOnUi(Context context, String title, String message, int duration) {
        Toast toast;
        try {
            // The default view made here is replaced by the custom layout in showToastView.
            toast = Toast.makeText(context, message, duration);
            // Stored before showToastView runs, so that method finds it non-null and does not call
            // back into this one.
            lastToast = new SoftReference<Toast>(toast);
            showToastView(context, title, message, duration);
        } catch (Exception e) {
            // Any failure is only printed; lastToast may keep the previous toast.
            e.printStackTrace();
        }
    }

    static void showToastView(Context context, String title, String message, int duration) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取LayoutInflater对象
        View v = inflater.inflate(R.layout.vepub_auto_hide_dialog, null);
        TextView tvMessage = (TextView) v.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            // A null or empty title removes the title row.
            tvTitle.setVisibility(View.GONE);
        }
        if (null == lastToast) {
            // This happens only when no toast was ever made. showToastOnUi sets lastToast before
            // calling back here, so the recursion stops after one round.
            ToastHelper.showToastOnUi(context, title, message, duration);
        } else {
            lastToast.get().setView(v);
            lastToast.get().setGravity(Gravity.CENTER, 0, 0);
            // The caller shows the toast after this returns.
            lastToast.get().setDuration(duration);
        }
    }

}
