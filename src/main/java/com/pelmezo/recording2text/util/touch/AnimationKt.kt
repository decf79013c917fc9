/*
 * Plays an animation resource on a view and sets visibility from an AnimationListener. The hide
 * variant keeps the view VISIBLE while animating and ends with it GONE. The show variant starts it
 * INVISIBLE and ends with it VISIBLE. Each call loads a fresh Animation from the given context.
 */
package com.pelmezo.recording2text.util.touch

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.pelmezo.recording2text.util.Logger

/**
 *  隐藏动画
 */
fun View.startHideAnimation(context: Context,animRes : Int){
    Logger.logWtf("animation", "startHideAnimation")
    val animation = AnimationUtils.loadAnimation(context, animRes)
    animation.setAnimationListener(
        object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
                // VISIBLE during the hide so the exit animation is drawn even if the view was
                // hidden beforehand.
                setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation?) {
                Logger.logWtf("animation", "startHideAnimation onAnimationEnd")
                // GONE rather than INVISIBLE, so the view also stops taking layout space.
                setVisibility(View.GONE)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        }
    )
    // Visibility changes happen only through the listener callbacks once the animation runs.
    startAnimation(animation)
}

/**
 *  显示动画
 */
fun View.startShowAnimation(context: Context,animRes : Int){
    Logger.logWtf("animation", "startShowAnimation")
    val animation = AnimationUtils.loadAnimation(context, animRes)
    animation.setAnimationListener(
        object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
                // The view is set VISIBLE only once onAnimationEnd fires.
                setVisibility(View.INVISIBLE)
            }

            override fun onAnimationEnd(animation: Animation?) {
                Logger.logWtf("animation", "startShowAnimation onAnimationEnd")
                setVisibility(View.VISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        }
    )
    startAnimation(animation)
}
