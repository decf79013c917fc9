/*
 * Animation listener whose three callbacks are empty; its internal constructor limits creation to
 * this module.
 */
package com.pelmezo.recording2text.module.base.dialog

import android.view.animation.Animation

class BottomAnimationListener internal constructor() : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
