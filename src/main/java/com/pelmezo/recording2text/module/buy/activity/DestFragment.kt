/*
 * Shows a barrage view and, after a short delay once the host activity is created, adds a single
 * barrage item that carries the launcher icon.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.BarrageViewBinding
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.view.danmaku.BarrageBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DestFragment : BaseFragment() {

    private lateinit var mBinding: BarrageViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The binding is inflated without a parent and kept in a field so the delayed add below
        // can reach the barrage view.
        mBinding = BarrageViewBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The coroutine runs in the fragment's lifecycle scope, so the 100 ms wait and the add are
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(100)
            mBinding.barrageView.addBarrage(
                BarrageBean(R.mipmap.ic_launcher_round, false, true))
        }
    }
}
