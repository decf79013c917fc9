/*
 * Shows a full-screen, transparent progress dialog with a spinning icon, a message from a string
 * resource and an optional cancel control. onCreate makes the window full screen and inflates the
 * layout. show starts the rotation and applies the cancel-button flag and message that the setters
 * stored. Tapping the cancel control dismisses the dialog and then notifies the CancelListener,
 * but only when one is set.
 */
package com.pelmezo.recording2text.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.StringRes;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.HeaderBinding2;
import com.pelmezo.recording2text.util.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 进度提示框，导入文件
 */
public class ImportProgressDialog extends ProgressDialog {

    private final String tag = "ImportProgressDialog";
    private boolean mShowCancelBtn = true;
    private final boolean mShowContent = true;
    private HeaderBinding2 mBinding;
    /**
     * String resource id stored by setContent; it reaches the view while showing or at the next
     * show.
     */
    private int mContent;
    /**
     * Built once in the constructor and restarted on the icon at every show.
     */
    private final RotateAnimation mRotateAnimation;
    private CancelListener mCallback;


    public ImportProgressDialog(Context context) {
        super(context, R.style.NoTitleProgressDialog);
        mRotateAnimation = initAnimation();
    }

    private RotateAnimation initAnimation() {
        // Rotates from 0 to 359 degrees around the view's own center (pivot 0.5 of width and
        // height), linearly, 800 ms per turn, repeating without end for a constant spin.
        RotateAnimation rotateAnimation = new RotateAnimation(0f,
                359f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    private void setFullScreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.color.transparent);
        // -1 is MATCH_PARENT, so the window fills both width and height.
        window.setLayout(-1, -1);
        // On API 28 and later, content may extend into the display cutout on short edges and lay
        // out behind the system bars.
        if (Build.VERSION.SDK_INT >= 28) {
            final WindowManager.LayoutParams set = window.getAttributes();
            set.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(set);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // With no callback set, a tap only records the click and the dialog stays open.
        if (mCallback != null) {
            // Dismisses before notifying, so the listener runs with the dialog already closed.
            dismiss();
            mCallback.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showCancelBtn() {
        if (mBinding != null) {
            if (mShowCancelBtn) {
                mBinding.titleText.setVisibility(View.VISIBLE);
                // The title text serves as the cancel control; its listener is attached only when
                // the flag is true at show time.
                mBinding.titleText.setOnClickListener(ImportProgressDialog.this::onCancelClick);
            } else {
                // INVISIBLE rather than GONE keeps its space in the layout.
                mBinding.titleText.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void showContent() {
        if (mBinding != null) {
            mBinding.timeText.setText(mContent);
            mBinding.timeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public CancelListener getCallback() {
        return mCallback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false); // 点击屏幕和物理按键无法取消dialog
        setFullScreen();
        mBinding = HeaderBinding2.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    public void setCallback(CancelListener callback) {
        this.mCallback = callback;
    }

    public ImportProgressDialog setContent(@StringRes int resId) {
        this.mContent = resId;
        // Updates the view only while showing; otherwise show applies the stored id.
        if (isShowing()) {
            if (mBinding != null) {
                mBinding.timeText.setText(mContent);
            }
        }
        return this;
    }

    /**
     * Takes effect at the next show, which calls showCancelBtn.
     */
    public void setShowCancelBtn(boolean showCancelBtn) {
        this.mShowCancelBtn = showCancelBtn;
    }

    @Override
    public void show() {
        super.show();
        Logger.logDebug(tag, "show");
        if (mBinding != null) {
            mBinding.iconView.startAnimation(mRotateAnimation);
        }
        showCancelBtn();
        showContent();

    }


    public interface CancelListener {
        /**
         * 点击取消按钮回调
         */
        void onCancel();
    }
}
