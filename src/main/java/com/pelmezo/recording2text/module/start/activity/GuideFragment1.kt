/*
 * Shows an animation view as the first guide page and holds a step callback that the activity
 * assigns.
 */
package com.pelmezo.recording2text.module.start.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelmezo.recording2text.databinding.LottieLoadingBinding
import com.pelmezo.recording2text.module.base.fragment.BaseFragment

class GuideFragment1 : BaseFragment() {
    private lateinit var binding: LottieLoadingBinding
    var onButtonClick: ((btn: GuideStep, i: Int) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LottieLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The animation is paused and cancelled whenever the page leaves the foreground, and
     * playAnimation restarts it on resume.
     */
    override fun onPause() {
        super.onPause()
        binding.animationView.pauseAnimation()
        binding.animationView.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.animationView.playAnimation()
    }
}
