/*
 * Shows a two-button choice dialog that tells the caller which button was pressed, together with
 * the index it was given. The setters store texts and the listener. On the first show(), onCreate
 * inflates the layout and binds the buttons, and show() then writes any non-empty texts over the
 * layout defaults. A press calls the listener first and then dismisses.
 */
package com.pelmezo.recording2text.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmezo.recording2text.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OptionDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView firstButton;
    private TextView secondButton;
    /**
     * Not used here beyond being echoed back, so the caller can tell which item the dialog was
     * opened for.
     */
    private int index = 0;
    private OnOptionClickListener listener;
    private String title;
    private String firstText;
    private String secondText;

    public OptionDialog(Context context) {
        super(context, R.style.FullScreen);
    }

    private void bindViews() {
        // The title and button ids come from the rename_item layout reused here.
        titleView = findViewById(R.id.input_item_name);
        firstButton = findViewById(R.id.abolish_button);
        secondButton = findViewById(R.id.confirm_button);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    public OptionDialog setIndexAndListener(int index, OnOptionClickListener listener) {
        this.index = index;
        this.listener = listener;
        return this;
    }

    public OptionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public OptionDialog setFirstText(String text) {
        this.firstText = text;
        return this;
    }

    public OptionDialog setSecondText(String text) {
        this.secondText = text;
        return this;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the two bound buttons reach this method. When the listener is null it is skipped,
        // but the dialog still closes.
        switch (v.getId()) {
            case R.id.abolish_button:
                if (listener != null) listener.onFirstClick(index);
                dismiss();
                break;
            case R.id.confirm_button:
                if (listener != null) listener.onSecondClick(index);
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rename_item);
        bindViews();
        // Outside taps do nothing. The back key can still cancel, which closes the dialog without
        // calling either listener method.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // super.show() must come first because the views are only found in onCreate, which it
        // triggers on the first call.
        super.show();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(firstText)) {
            firstButton.setText(firstText);
        }
        if (!TextUtils.isEmpty(secondText)) {
            secondButton.setText(secondText);
        }
    }

    public interface OnOptionClickListener {
        void onFirstClick(int index);
        void onSecondClick(int index);
    }
}
