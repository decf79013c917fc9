/*
 * Shows a bottom-anchored progress overlay with a spinning icon and a message, without dimming the
 * screen or taking focus. onCreate sizes the window to full width and to the screen height minus
 * 50 dp, then inflates the layout. show starts the rotation and applies the message stored by
 * setContent.
 */
package com.pelmezo.recording2text.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.StringRes;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.ImageTextBinding;
import com.pelmezo.recording2text.util.DensityUtils;
import com.pelmezo.recording2text.util.Logger;

/**
 * 进度提示框
 */
public class ProgressDialogE extends ProgressDialog {
    private final String tag = "ProgressDialogE";
    private final boolean mShowContent = true;
    private ImageTextBinding mBinding;
    private int mContent;
    private final RotateAnimation mRotateAnimation;


    /**
     * Kept only to read the screen size in setFullScreen.
     */
    private Context mContext;

    public ProgressDialogE(Context context) {
        super(context, R.style.NoTitleProgressDialog);
        mRotateAnimation = initAnimation();
        this.mContext = context;
    }

    private RotateAnimation initAnimation() {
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
        // Height is the screen y from DensityUtils minus dp2px(50f); if these return 2000 and 150,
        // the window is 1850 tall.
        window.setLayout(-1, DensityUtils.getScreenSize(mContext).y - DensityUtils.dp2px(50f));
        // Anchored to the bottom, so the uncovered strip lies at the top of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // FLAG_NOT_FOCUSABLE keeps input focus on the window behind, and touches outside this
        // window also pass through to it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    private void showContent() {
        if (mBinding != null) {
            mBinding.titleText.setText(mContent);
            mBinding.titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false); // 点击屏幕和物理按键无法取消dialog
        setFullScreen();
        mBinding = ImageTextBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    public ProgressDialogE setContent(@StringRes int resId) {
        this.mContent = resId;
        // Updates the view only while showing; otherwise show applies the stored id.
        if (isShowing()) {
            if (mBinding != null) {
                mBinding.titleText.setText(mContent);
            }
        }
        return this;
    }


    @Override
    public void show() {
        super.show();
        Logger.logDebug(tag, "show");
        if (mBinding != null) {
            // The same animation instance restarts on the icon at every show.
            mBinding.iconView.startAnimation(mRotateAnimation);
        }
        showContent();

    }

}
