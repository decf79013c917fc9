/*
 * Shared activity base that adds locale wrapping, fragment replacement, toast helpers and a fading
 * watermark. attachBaseContext applies the saved language before anything else uses the context.
 * startAnimDelayControl, called directly or through pauseWatermark, restarts a fade-out on the
 * given watermark view. animDelayActive is set by clearAnimDelayControl and cleared when the fade
 * actually begins.
 */
package com.pridaria.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pridaria.language.LanguageHelper;
import com.pridaria.util.ToastHelper;
import com.pridaria.R;

public class BaseActivity extends AbsActivity {
    /**
     * True from a clear until the next fade animation starts playing.
     */
    private boolean animDelayActive = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap must happen before super.attachBaseContext so that this activity's resources
        // resolve in the saved language.
        int language = LanguageHelper.getSavedLanguage(newBase);
        Context context = LanguageHelper.wrapContext(newBase, language);
        super.attachBaseContext(context);
    }

    public void clearAnimDelayControl(
            View mWatermarkImg) {
        animDelayActive = true;
        mWatermarkImg.clearAnimation();
    }

    /**
     * The return type is inferred from the caller's target variable, so the call site needs no
     * cast.
     */
    protected <T extends View> T findTypedView(int id) {
        return findViewById(id);
    }

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        // commit() schedules the replacement; it is not applied synchronously.
        fragmentTransaction.commit();
    }

    protected void showToastResId(int id) {
        // Resolves the string resource first, then goes through the same async toast path as plain
        // text.
        showToast(getString(id));
    }

    protected void showToast(String msg) {
        ToastHelper.showToastAsync(BaseActivity.this, null, msg,
                Toast.LENGTH_SHORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 水印显示开始隐藏控制
     * @param mWatermarkImg 水印 View
     */
    public void pauseWatermark(View mWatermarkImg) {
        startAnimDelayControl(mWatermarkImg);
    }

    /**
     * 水印显示开始隐藏控制
     * @see #pauseWatermark(View)
     * @param mWatermarkImg
     */
    public void startAnimDelayControl(View mWatermarkImg) {
        // 每次进入继续这里，都取消挂起
        clearAnimDelayControl(mWatermarkImg);

        // alpha_out plays only after the 2000 ms start offset, so the watermark stays fully shown
        // for two seconds first.
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.alpha_out);
        animation.setStartOffset(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animDelayActive = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boolean delayActive = animDelayActive;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mWatermarkImg.startAnimation(animation);
        // Made visible right after the animation starts, so a watermark hidden earlier reappears
        // for the delay before it fades.
        mWatermarkImg.setVisibility(View.VISIBLE);
    }

    public void clickView(View view) {

    }
}
