/*
 * Shows the loading state, fetches the material categories once from onCreate and, on success,
 * builds one TextMaterialVpFragment per category, each given its own text list before it joins the
 * pager. Tab titles come from the category names. A failed fetch hides the loading state, logs the
 * error and shows a toast, and leaves the pager without pages.
 */
package com.pelmezo.recording2text.module.file.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.NoAnimationTabPagerBinding
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.file.fragment.TextMaterialVpFragment
import com.pelmezo.recording2text.network.beans.text.TextMaterialResult
import com.pelmezo.recording2text.tts.remote.TextMaterialRequest
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.toast.HdToastManager

/**
 * Text material library for text to speech: one tab per category from the server, each listing
 * its texts. A tapped text is returned to the caller (request 11000) under "key.result" by
 * TextMaterialVpFragment.
 */
class TextMaterialActivity : BaseActivity() {

    private lateinit var binding: NoAnimationTabPagerBinding
    /**
     * Rebuilt by setupTabs and handed to the pager adapter in category order, so page index i
     * belongs to category i.
     */
    private val fragments = ArrayList<TextMaterialVpFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NoAnimationTabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.titleText.text = getString(R.string.text_material_title)
        requestMaterials()
    }

    /**
     * Uses binding, which onCreate has set by now, because ON_CREATE is delivered only after
     * onCreate returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        binding.titleBar.backButton.setOnClickListener { _: View -> finish() }
    }

    private fun requestMaterials() {
        showLoading()
        addDisposable(
            TextMaterialRequest().fetchTextMaterials().subscribe({ result ->
                hideLoading()
                // A null category list is treated as empty, which gives a pager with no tabs.
                setupTabs(result.data ?: emptyList())
            }, { e ->
                hideLoading()
                Logger.logWtf(TAG, "requestMaterials $e")
                HdToastManager.showErrorMessage(e.message)
            })
        )
    }

    private fun setupTabs(categories: List<TextMaterialResult.DataBean>) {
        fragments.clear()
        for (category in categories) {
            val fragment = TextMaterialVpFragment()
            // A category without texts gets an empty list instead of null.
            fragment.setMaterialList(category.list ?: emptyList())
            fragments.add(fragment)
        }
        // Keeps every category page alive: for example, 3 categories give a limit of 3. With no
        // categories the limit stays at 1, the lowest value the pager accepts.
        binding.viewPager.offscreenPageLimit = fragments.size.coerceAtLeast(1)
        binding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, fragments)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter. getTabAt returns null past the last tab, so extra names are skipped.
        categories.forEachIndexed { index, category ->
            binding.tabLayout.getTabAt(index)?.text = category.name
        }
    }

    companion object {
        private const val TAG = "TextMaterialActivity"
    }
}
