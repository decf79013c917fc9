// Stand-in for the zhpan BannerViewPager library (not served by a registry): a ViewPager2 of the adapter's pages
// that turns every `interval` ms while its lifecycle is resumed, and reports page taps. The indicator and page
// style settings are kept but not drawn.
package com.zhpan.bannerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

/**
 * Auto-turning runs on a main-thread handler: startLoop posts turnPage once, and each run posts
 * itself again. The playing flag stops create or onResume from starting a second chain, and
 * stopLoop clears both the flag and the pending post.
 */
open class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val viewPager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private var onPageClickListener: OnPageClickListener? = null
    private var interval = 3000L
    private var playing = false
    private val handler = Handler(Looper.getMainLooper())
    private val turnPage = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            // After the last page this scrolls smoothly back across every page to the first,
            // unlike the library, whose default circular loop moves forward onto the first page.
            if (count > 1) viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
            handler.postDelayed(this, interval)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val currentItem: Int get() = viewPager.currentItem

    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> = apply { lifecycle.addObserver(this) }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> = apply {
        this.adapter = adapter
        adapter.pageClickListener = { view, position -> onPageClickListener?.onPageClick(view, position) }
    }

    fun setOnPageClickListener(listener: OnPageClickListener): BannerViewPager<T> = apply { onPageClickListener = listener }

    fun setInterval(interval: Int): BannerViewPager<T> = apply { this.interval = interval.toLong() }

    fun setIndicatorHeight(height: Int): BannerViewPager<T> = this
    fun setIndicatorSliderWidth(width: Int): BannerViewPager<T> = this
    fun setIndicatorSliderWidth(normalWidth: Int, checkedWidth: Int): BannerViewPager<T> = this
    fun setIndicatorSliderRadius(normalRadius: Int, checkedRadius: Int): BannerViewPager<T> = this
    fun setIndicatorSliderColor(normalColor: Int, checkedColor: Int): BannerViewPager<T> = this
    fun setIndicatorSlideMode(slideMode: Int): BannerViewPager<T> = this
    fun setIndicatorStyle(style: Int): BannerViewPager<T> = this
    fun setScrollDuration(duration: Int): BannerViewPager<T> = this
    fun setRevealWidth(leftWidth: Int, rightWidth: Int): BannerViewPager<T> = this
    fun setRevealWidth(width: Int): BannerViewPager<T> = this
    fun setPageStyle(pageStyle: Int): BannerViewPager<T> = this
    fun removeDefaultPageTransformer(): BannerViewPager<T> = this

    fun setPageMargin(margin: Int): BannerViewPager<T> = apply {
        viewPager.setPageTransformer(androidx.viewpager2.widget.MarginPageTransformer(margin))
    }

    /** Shows the pages of [data] from the first one and starts turning them. */
    fun create(data: List<T>) {
        val adapter = checkNotNull(adapter) { "setAdapter must come before create" }
        adapter.data.clear()
        adapter.data.addAll(data)
        viewPager.adapter = adapter
        adapter.notifyDataSetChanged()
        startLoop()
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) = viewPager.setCurrentItem(item, smoothScroll)

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) =
        viewPager.registerOnPageChangeCallback(callback)

    fun startLoop() {
        if (playing || interval <= 0) return
        playing = true
        handler.postDelayed(turnPage, interval)
    }

    fun stopLoop() {
        playing = false
        handler.removeCallbacks(turnPage)
    }

    override fun onResume(owner: LifecycleOwner) = startLoop()
    override fun onPause(owner: LifecycleOwner) = stopLoop()
    override fun onDestroy(owner: LifecycleOwner) = stopLoop()

    /** The library's own pause and resume of the auto-play, as called outside a lifecycle. */
    fun onPause() = stopLoop()
    fun onResume() = startLoop()
}
