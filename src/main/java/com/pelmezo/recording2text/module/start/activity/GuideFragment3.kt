/*
 * Shows a Lottie animation as a guide page, playing it while the fragment is resumed and stopping
 * it when paused. onCreateView must have set the binding before onResume or onPause touch it. A
 * caller may register a listener that takes a GuideStep and an Int.
 */
package com.pelmezo.recording2text.module.start.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelmezo.recording2text.databinding.LottieBinding
import com.pelmezo.recording2text.module.base.fragment.BaseFragment

class GuideFragment3 : BaseFragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LottieBinding
    private var stepListener: ((GuideStep, Int) -> Unit)? = null

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setStepListener(listener: ((GuideStep, Int) -> Unit)?) {
        stepListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LottieBinding.inflate(inflater, container, false)
        // 返回根 View
        return binding.root
    }


    override fun onPause() {
        super.onPause()
        // Pausing and then cancelling stops the animation, so it does not keep running while the
        // page is off screen.
        binding.lottieView.pauseAnimation();
        binding.lottieView.cancelAnimation();

    }

    override fun onResume() {
        super.onResume()
        // playAnimation starts from the beginning, so the animation replays each time the page
        // returns.
        binding.lottieView.playAnimation();
    }

}
