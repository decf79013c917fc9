/*
 * Shows a full-screen tip with an optional title, message and confirm label, and reports one int
 * result code when it closes. Callers chain the setters before show(). show() then copies the
 * stored texts into the binding, which exists only once super.show() has run onCreate on the first
 * call. Because dismiss() is overridden to notify the listener, the confirm button, a touch
 * outside and the back key all end in the same onResult call.
 */
package com.pelmezo.recording2text.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.DefaultTipBinding;
import com.pelmezo.recording2text.util.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefaultTipDialog extends Dialog {
    private DefaultTipBinding binding;
    private String titleText;
    private String confirmText;
    private String message = "";
    private OnResultListener listener;
    /**
     * Passed back unchanged to the listener, and stays 0 unless setResultListener sets another
     * value.
     */
    private int resultCode = 0;

    public DefaultTipDialog(Context context) {
        super(context, R.style.FullScreen);
    }

    @SensorsDataInstrumented
    public void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The code lets one shared listener tell several tips apart.
     */
    public DefaultTipDialog setResultListener(int code, OnResultListener listener) {
        this.resultCode = code;
        this.listener = listener;
        return this;
    }

    public DefaultTipDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public DefaultTipDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DefaultTipDialog setMessageText(String message) {
        this.message = message;
        return this;
    }

    // Every way of closing the dialog reports the result code
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onResult(resultCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DefaultTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A touch outside cancels the dialog, which goes through dismiss() and so still reports
        // the code.
        setCanceledOnTouchOutside(true);
        binding.confirmButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void show() {
        super.show();
        Logger.logInfo("DefaultTipDialog", "show");
        // An empty or null message removes the text view from the layout, so no blank gap is left.
        // Setter calls made after show() only take effect on the next show().
        if (TextUtils.isEmpty(message)) {
            binding.messageText.setVisibility(View.GONE);
        } else {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(message);
        }
        // An empty title or confirm text keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(titleText)) {
            binding.titleText.setText(titleText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            binding.confirmButton.setText(confirmText);
        }
    }

    public interface OnResultListener {
        void onResult(int resultCode);
    }
}
