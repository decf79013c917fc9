/*
 * Starts an endless vertical bob on a view: a TranslateAnimation shifts its drawing by 15 pixels
 * over one second and reverses on each repeat.
 */
package com.pelmezo.recording2text.module.main.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class BounceAnimator {
    public static void startBounce(View view) {
        TranslateAnimation anim = new TranslateAnimation(view.getTranslationX(), view.getTranslationX(), view.getTranslationY(), view.getTranslationY() + 15f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }
}
