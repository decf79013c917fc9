/*
 * Base class for bottom dialogs. It spans the full screen width at the bottom of the screen. Once
 * the view exists, it runs the subclass's initViews and then slides the whole layout up into
 * place. Subclasses supply only the layout id and initViews.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.databinding.ViewDataBinding

abstract class BottomMenu<T: ViewDataBinding>(layoutId: Int): BaseFragmentDialog<T>(layoutId) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        startEnterAnimation(dataBinding.root)
    }

    private fun startEnterAnimation(v: View) {
        // Y moves from 1.0 to 0.0 of the view's own height, so the view starts fully below its
        // final position; X does not move.
        val translateAnimation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        translateAnimation.duration = 400
        // With fill enabled, fillAfter holds the view at the end offset of 0 once the 400 ms run
        // ends.
        translateAnimation.fillAfter = true
        translateAnimation.isFillEnabled = true
        v.startAnimation(translateAnimation)
        translateAnimation.setAnimationListener(BottomMenuAnimationListener())
    }
    abstract fun initViews()

    override fun getWidthRatio() = 1.0f

    override fun getGravity() = Gravity.BOTTOM

    class BottomMenuAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }
}
