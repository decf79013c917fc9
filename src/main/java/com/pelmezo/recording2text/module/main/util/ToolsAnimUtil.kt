/*
 * Drives small attention cues on views whose tag holds a preference key. showGuideAnim and
 * showLabelNew reveal and bounce a view depending on that key's flag in AppPreferences, while
 * dismissGuideAnim and hideView write the flag and hide the view. The companion adds two helpers:
 * one plays a Lottie animation once from its start, and one builds a wobble animator for the
 * caller to start. Every tag-based method casts the tag to String, so a view without a String tag
 * throws.
 */
package com.pelmezo.recording2text.module.main.util

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.pelmezo.recording2text.module.main.view.BounceAnimator
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger

class ToolsAnimUtil {

    /**
     * Shows and bounces the view only while the key's flag is enabled; otherwise the method leaves
     * visibility as it is.
     */
    fun showGuideAnim(view: View) {
        val KEY = view.tag as String
        if (AppPreferences.getInstance().isFlagEnabled(KEY)) {
            Logger.logWtf("ToolsAnimUtil","showGuideAnim "+KEY)
            view.visibility = View.VISIBLE
            BounceAnimator.startBounce(view)
        }
    }

    /**
     * This is the reverse of showGuideAnim: the label shows only while the flag is not enabled.
     * hideView calls setFlagTrue on the same key.
     */
    fun showLabelNew(view: View) {
        val KEY = view.tag as String
        if (AppPreferences.getInstance().isFlagEnabled(KEY)) {
        } else {
            Logger.logWtf("ToolsAnimUtil","showLabelNew "+KEY)
            view.visibility = View.VISIBLE
            BounceAnimator.startBounce(view)
        }
    }

    /**
     * A null view is ignored. INVISIBLE, unlike GONE, keeps the view's space in the layout, and
     * resetBoolean acts on the same key that showGuideAnim reads.
     */
    fun dismissGuideAnim(button: View?) {
        if (button == null) {
            return
        }
        val KEY = button.tag as String
        AppPreferences.getInstance().resetBoolean(KEY)
        button.visibility = View.INVISIBLE
        button.clearAnimation()
    }

    /**
     * Handles null and reads the key the same way as dismissGuideAnim, but stores true for the key
     * instead of resetting it.
     */
    fun hideView(view: View?) {
        if (view == null) {
            return
        }
        val KEY = view.tag as String
        AppPreferences.getInstance().setFlagTrue(KEY)
        view.clearAnimation()
        view.visibility = View.INVISIBLE
    }

    companion object {

        /**
         * setProgress(0f) together with a repeat count of 0 makes every call play the animation
         * once from its first frame, even if it has played before.
         */
        fun playLottie(lottieAnimationView: LottieAnimationView, rawResId: Int) {
            lottieAnimationView.setAnimation(rawResId)
            lottieAnimationView.setProgress(0f)
            lottieAnimationView.setRepeatCount(0)
            lottieAnimationView.playAnimation()

            lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        /**
         * Every parameter but target is force-unwrapped, so null for any of them throws. Keyframe
         * fractions refer to the animator's interpolated progress. Scale goes from 1 to
         * rotationScale at 0.25, holds at scale from 0.5 to 0.75, and returns to 1. Rotation
         * swings between -rotateAngle and +rotateAngle twice in 0.2 steps and ends at 0. Example:
         * rotateAngle 10 with duration 500 gives about -10° near 100 ms, +10° near 200 ms and 0°
         * at 500 ms. The animator is returned unstarted.
         */
        fun createWobbleAnimator(   // 旋转震荡复位
            target: View?,
            rotationScale: Float?,
            scale: Float?,
            rotateAngle: Float?,
            duration: Long?
        ): ObjectAnimator {


            val scaleXPropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, rotationScale!!),
                Keyframe.ofFloat(0.5f, scale!!),
                Keyframe.ofFloat(0.75f, scale),
                Keyframe.ofFloat(1f, 1f)
            )

            val scaleYPropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, rotationScale),
                Keyframe.ofFloat(0.5f, scale),
                Keyframe.ofFloat(0.75f, scale),
                Keyframe.ofFloat(1f, 1f)
            )

            val rotateAnimator = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.2f, -rotateAngle!!),
                Keyframe.ofFloat(0.4f, rotateAngle),
                Keyframe.ofFloat(0.6f, -rotateAngle),
                Keyframe.ofFloat(0.8f, rotateAngle),
                Keyframe.ofFloat(1f, 0f)
            )

            val animator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                scaleXPropertyValuesHolder,
                scaleYPropertyValuesHolder,
                rotateAnimator
            )

            animator.setDuration(duration!!)
            return animator
        }

    }
}
