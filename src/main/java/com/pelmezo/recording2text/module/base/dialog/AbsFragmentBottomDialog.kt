/*
 * Bottom-sheet variant of AbsFragmentDialog that forces full screen width and bottom gravity
 * through the parent's hooks. After the view is created, it runs the subclass's initView and then
 * slides the binding root up from below.
 */
package com.pelmezo.recording2text.module.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

abstract class AbsFragmentBottomDialog<T : ViewDataBinding>(@LayoutRes layoutId: Int) : AbsFragmentDialog<T>(layoutId) {
    /** 获取宽度比例（可被重写） */
    override fun getWidthRatio(): Float {
        return 1f
    }

    /** 获取对齐方式（可被重写） */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // dataBinding was set in onCreateView, so its root is available here; initView runs first,
        // so the view is populated before the slide begins.
        startSlideAnimation(dataBinding.root)
    }

    private fun startSlideAnimation(view: View) {
        // Y runs from 1 to 0 of the view's own height, so the view starts one full height below
        // its final position and ends in place; X stays at 0.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 400
        // fillAfter together with isFillEnabled keeps the view at the animation's end position
        // instead of letting it snap back after the 400 ms.
        animation.fillAfter = true
        animation.isFillEnabled = true
        view.startAnimation(animation)
        animation.setAnimationListener(BottomAnimationListener())
    }
}
