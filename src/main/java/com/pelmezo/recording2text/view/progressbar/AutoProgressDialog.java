/*
 * Shows a non-cancelable dialog with a title and a numeric progress text, which can count upward
 * by one on each tick of a SecondsCountDown that show starts when auto increment is on. Setters
 * store values in fields and push them to the binding only once onCreate has inflated it. show
 * reapplies the title and the time-text visibility, so values set before the dialog existed still
 * appear. setMax and dismiss cancel the countdown, which stops auto increment until the next show
 * builds a new one.
 */
package com.pelmezo.recording2text.view.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.RecordTitleBinding;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.view.countdown.SecondsCountDown;

/**
 * 进度提示框，时间递增
 */
public class AutoProgressDialog extends Dialog {

    /**
     * Null until onCreate runs; every setter checks it and otherwise only stores the value for
     * show to apply.
     */
    private RecordTitleBinding mBinding = null;
    @StringRes
    private int mTitleRes = R.string.auto_progress_dialog_title;
    private float mProgress = 0;
    private float mMax = 100f;
    private boolean mAutoIncrement = false;
    private boolean mShowTimeText = true;
    private SecondsCountDown mCountDown = null;

    public AutoProgressDialog(@NonNull Context context) {
        super(context, R.style.NoTitleProgressDialog);

    }

    public float getProgress() {
        return mProgress;
    }

    public AutoProgressDialog setAutoIncrement(boolean mAutoIncrement) {
        this.mAutoIncrement = mAutoIncrement;
        return this;
    }

    public AutoProgressDialog setTitleRes(int titleResId) {
        this.mTitleRes = titleResId;
        if (mBinding != null) {
            mBinding.titleText.setText(titleResId);
        }

        return this;
    }

    /**
     * Clamps against the current max; with max 100, setProgress(120) stores 100.
     */
    public AutoProgressDialog setProgress(float progress) {
        setProgress(progress,mMax);
        return this;
    }

    /**
     * 设置最大值
     */
    public AutoProgressDialog setMax(float max) {
        // Re-clamps the stored progress, so progress 80 followed by setMax(50) becomes 50.
        // Cancelling the countdown also ends auto increment for this showing.
        this.mMax = max;
        setProgress(this.mProgress,max);
        if (mCountDown != null) {
            mCountDown.cancel();
        }

        return this;
    }

    /**
     * 设置进度
     */
    public AutoProgressDialog setProgress(float progress, float max) {
        Logger.logDebug("ProgressDialogD", "setProgress  progress:" + progress + " max:" + max);
        // Only the upper bound is enforced; a negative progress is stored as given.
        this.mProgress = Math.min(progress, max);
        Logger.logDebug("ProgressDialogD", "setProgress  mProgress:" + mProgress);

        if (mBinding != null) {
            // Float formatting shows a decimal, for example progress 5 displays as "5.0".
            mBinding.timeText.setText(String.valueOf(mProgress));
        }
        return this;
    }

    public AutoProgressDialog setShowTimeText(boolean showTimeText) {
        mShowTimeText = showTimeText;
        if (mBinding != null) {
            if (showTimeText) {
                mBinding.timeText.setVisibility(View.VISIBLE);
            } else {
                mBinding.timeText.setVisibility(View.INVISIBLE);
            }
        }

        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false); // 点击屏幕和物理按键无法取消dialog

        mBinding = RecordTitleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    public void show() {
        super.show();
        Logger.logDebug("ProgressDialogD", "show");
        // A call made before onCreate only stored the flag, so it is applied here once the binding
        // exists.
        setShowTimeText(mShowTimeText);
        if (mBinding != null) {
            mBinding.titleText.setText(mTitleRes);
        }

        // Replaces any countdown held from an earlier show; each tick reads the current progress
        // and adds one.
        mCountDown = new SecondsCountDown(1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mAutoIncrement) {
                    // Goes through setProgress, so counting stops rising at mMax: at max 100 the
                    // text stays at "100.0".
                    setProgress(getProgress() + 1);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        // The countdown is always built, but only started when auto increment was enabled before
        // show.
        if (mAutoIncrement) {
            mCountDown.start();
        }

    }

}
