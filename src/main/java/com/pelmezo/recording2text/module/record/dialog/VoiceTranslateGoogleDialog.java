/*
 * Full-screen dialog that shows either a Chinese-locale layout or a global layout and passes the
 * user's confirm or cancel choice to a VoiceTranslateCallback. The binding is inflated in
 * onCreate, so show() touches views only after super.show() has created them. Each button notifies
 * the callback, dismisses, then logs the click for analytics; a touch outside the window also
 * reports cancel.
 */
package com.pelmezo.recording2text.module.record.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.common.channel.ChannelChecker;
import com.pelmezo.recording2text.databinding.ItemDialogBinding;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VoiceTranslateGoogleDialog extends BaseDialog {
    private static final String TAG = VoiceTranslateGoogleDialog.class.getSimpleName();
    private VoiceTranslateCallback mCallback;
    /**
     * Set true by every show() and stays false until then.
     */
    private boolean mHasShow = false;
    private ItemDialogBinding mBinding;

    public VoiceTranslateGoogleDialog(Activity context) {
        this(context, R.style.AppTheme_FullScreenDialog);
        setMContext(context);
    }

    public VoiceTranslateGoogleDialog(Activity context, int theme) {
        super(context, theme);
        setMContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenProgressDialog();

        mBinding = ItemDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch reports cancel but does not dismiss here; the event still goes on to
        // the base dialog's handling.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (mCallback != null) {
                mCallback.onCancel();
            }
        }
        return super.onTouchEvent(event);
    }

    // The flag can only be changed once the dialog has been shown.
    public void setHasShow(boolean hasShow) {
        // Example: before show(), setHasShow(true) is ignored and the flag stays false; after
        // show(), setHasShow(false) clears it.
        if (mHasShow) {
            mHasShow = hasShow;
        }
    }

    @Override
    public void show() {
        // Must come first, because the base show() runs onCreate on first display, and onCreate
        // fills the mBinding used below.
        super.show();

        mHasShow = true;
        if (ChannelChecker.isChineseLocale()) {
            mBinding.chineseLayout.setVisibility(View.VISIBLE);
            mBinding.globalLayout.setVisibility(View.GONE);
        } else {
            mBinding.chineseLayout.setVisibility(View.GONE);
            mBinding.globalLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every show() and replace the previous ones rather than
        // stacking.
        mBinding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
        mBinding.cancelButton.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * Returns this so the call can be chained after the constructor; with a null callback, clicks
     * and outside touches skip notification.
     */
    public VoiceTranslateGoogleDialog addCallback(VoiceTranslateCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public boolean isHasShow() {
        return mHasShow;
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        if (mCallback != null) {
            mCallback.onConfirm();
        }
        // The callback runs before dismiss, so it sees the dialog still showing.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        if (mCallback != null) {
            mCallback.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
