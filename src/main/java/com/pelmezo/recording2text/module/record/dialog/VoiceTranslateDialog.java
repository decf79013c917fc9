/*
 * A full-screen confirm-or-cancel prompt whose content switches between two views depending on
 * whether the locale is Chinese, reporting the choice to an optional callback. It records in
 * mHasShow that it has been shown, and it also reports a cancel when a touch lands outside its
 * window.
 */
package com.pelmezo.recording2text.module.record.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.ItemSelectBinding;
import com.pelmezo.recording2text.common.channel.ChannelChecker;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VoiceTranslateDialog extends BaseDialog {
    private static final String TAG = VoiceTranslateDialog.class.getSimpleName();
    private ItemSelectBinding mBinding;
    private VoiceTranslateCallback mCallback;
    /**
     * Set by show; setHasShow can change it only while it is already true, so calls before the
     * first show are ignored.
     */
    private boolean mHasShow = false;

    public VoiceTranslateDialog(Activity activity) {
        this(activity, R.style.NoTitleProgressDialog);
        setMContext(activity);
    }

    public VoiceTranslateDialog(Activity activity, int i) {
        super(activity, i);
        setMContext(activity);
    }

    @Override
    public void show() {
        super.show();
        mHasShow = true;
        // Listeners are attached after super.show because the binding is made in onCreate, which
        // the first show triggers; each later show just attaches them again.
        mBinding.confirmButton.setOnClickListener(this::onConfirmClick);
        mBinding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    public boolean isHasShow() {
        return mHasShow;
    }

    public void setHasShow(boolean hasShow) {
        if (!mHasShow) {
            return;
        }
        this.mHasShow = hasShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenProgressDialog();
        mBinding = ItemSelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        if (ChannelChecker.isChineseLocale()) {
            mBinding.chineseView.setVisibility(View.VISIBLE);
            mBinding.otherView.setVisibility(View.GONE);
        } else {
            mBinding.chineseView.setVisibility(View.GONE);
            mBinding.otherView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the dialog for chaining; a later call replaces the earlier callback, and with none
     * set the buttons only dismiss.
     */
    public VoiceTranslateDialog addCallback(VoiceTranslateCallback callback) {
        this.mCallback = callback;
        return this;
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        if (null != mCallback) {
            mCallback.onConfirm();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        if (null != mCallback) {
            mCallback.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // An outside touch reports onCancel but does not dismiss here; the event still goes on
            // to the default handling below.
            case MotionEvent.ACTION_OUTSIDE: {
                if (null != mCallback) {
                    mCallback.onCancel();
                }
            }
            break;
        }
        return super.onTouchEvent(event);
    }
}
