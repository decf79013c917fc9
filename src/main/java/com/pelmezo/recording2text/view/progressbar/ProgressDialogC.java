/*
 * Shows a full-screen progress dialog with a cancel control, a numeric progress text, a content
 * message and a content layout. Setters store the visibility flags, and show applies them after
 * the base dialog has created the view. Unlike ImportProgressDialog, a cancel tap only notifies
 * the listener and leaves dismissal to it. setProgress updates the base ProgressDialog and the
 * displayed number together. ProgressDialogController creates and drives this dialog.
 */
package com.pelmezo.recording2text.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.RecordItemBinding3;
import com.pelmezo.recording2text.util.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 进度提示框
 */
public class ProgressDialogC extends ProgressDialog {
    private final String tag = "ProgressDialogC";
    private boolean mProgressVisible = true;
    /**
     * 0 means no message; setContent and showContent skip non-positive ids, keeping the layout's
     * default text.
     */
    private int mContent = 0;
    /**
     * Mirrors the last setProgress value; getProgress returns this field instead of the base class
     * state.
     */
    private int mProgress = 0;
    private boolean mShowCancelBtn = true;
    private boolean mShowContent = true;
    private RecordItemBinding3 mBinding;
    private CancelListener mCallback;

    public ProgressDialogC(Context context) {
        super(context, R.style.NoTitleProgressDialog);

    }

    private void setFullScreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(-1, -1);
        if (Build.VERSION.SDK_INT >= 28) {
            final WindowManager.LayoutParams set = window.getAttributes();
            set.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(set);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // Does not dismiss; the listener must close the dialog if needed.
        if (mCallback != null) {
            mCallback.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showCancelBtn() {
        if (mBinding != null) {
            if (mShowCancelBtn) {
                mBinding.titleText.setVisibility(View.VISIBLE);
                mBinding.titleText.setOnClickListener(ProgressDialogC.this::onCancelClick);
            } else {
                mBinding.titleText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showProgressLayout() {
        if (mBinding != null) {
            // INVISIBLE keeps the layout's space, so the other views do not shift.
            if (!mProgressVisible) {
                mBinding.contentLayout.setVisibility(View.INVISIBLE);
            } else {
                mBinding.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showContent() {
        // When no content id was set, the mShowContent flag is not applied either, so the text
        // keeps its layout visibility.
        if (mBinding != null && (mContent > 0)) {
            mBinding.durationText.setText(mContent);
            if (!mShowContent) {
                mBinding.durationText.setVisibility(View.INVISIBLE);
            } else {
                mBinding.durationText.setVisibility(View.VISIBLE);
            }
        }
    }

    public CancelListener getCallback() {
        return mCallback;
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    /**
     * Stores the three flags exactly as given, where true means visible. They are applied only at
     * the next show.
     */
    public void hideAllContent(boolean showCancelBtn, boolean showContent, boolean progressVisible) {
        this.mShowCancelBtn = showCancelBtn;
        this.mShowContent = showContent;
        this.mProgressVisible = progressVisible;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(tag, "onCreate");
        setCancelable(false);
        setCanceledOnTouchOutside(false); // 点击屏幕和物理按键无法取消dialog
        setFullScreen();

        mBinding = RecordItemBinding3.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    public void setCallback(CancelListener callback) {
        this.mCallback = callback;
    }

    public ProgressDialogC setContent(@StringRes int resId) {
        this.mContent = resId;
        // Unlike the other dialogs, this updates the view whenever the binding exists, even while
        // hidden.
        if (mBinding != null && (mContent > 0)) {
            mBinding.durationText.setText(mContent);
        }
        return this;
    }

    @Override
    public void setProgress(int progress) {
        // Calls super first so the base ProgressDialog's progress matches the value shown in
        // timeText.
        super.setProgress(progress);
        Logger.logDebug(tag, "setProgress " + progress);
        this.mProgress = progress;
        if (mBinding != null) {
            // Shows the plain integer, for example 42 displays as "42".
            mBinding.timeText.setText(String.valueOf(progress));
        }
    }

    public void setProgressVisible(boolean mProgressVisible) {
        this.mProgressVisible = mProgressVisible;
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        this.mShowCancelBtn = showCancelBtn;
    }

    @Override
    public void show() {
        super.show();
        Logger.logDebug(tag, "show");
        showCancelBtn();
        showProgressLayout();
        showContent();

    }

    public interface CancelListener {
        /**
         * 点击取消按钮回调
         */
        void onCancel();

    }
}
