/*
 * Drives an automatic banner carousel. On resume it posts a BannerTicker to its handler after
 * intervalMs, and each tick advances index and publishes it through currentIndex to observers. The
 * companion accessors give the ticker the private handler, ticker, interval and autoLoop flag.
 * onPause removes the pending tick, so the loop runs only between resume and pause of the
 * lifecycle this observer is registered with.
 */
package com.pelmezo.recording2text.view.banner.new_

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.view.danmaku.BarrageBean

/**
 *     desc   : 自动轮播VM，仅仅负责维护自己的页面
 */
class BannerViewModel : ViewModel(), LifecycleObserver {

    /**
     * Set only by the ticker, so observers get no value before the first tick, which comes one
     * interval after resume.
     */
    val currentIndex = MutableLiveData<Int>()

    //充当下标游标，即当前显示到第几个了
    var index: Int = 0

    private val autoLoop: Boolean = true
    private val intervalMs: Long = 5000
    //数据填充
    private val items: MutableList<BannerItem> = mutableListOf<BannerItem>().apply {

        add(BannerItem(R.drawable.auto_banner_image_1,R.string.auto_banner_title_1, BarrageBean(R.drawable.auto_banner_barrage_icon_1,false,true)))
        add(BannerItem(R.drawable.auto_banner_image_2,R.string.auto_banner_title_2, BarrageBean(R.drawable.auto_banner_barrage_icon_2,false,true)))
        add(BannerItem(R.drawable.auto_banner_image_3,R.string.auto_banner_title_3, BarrageBean(R.drawable.auto_banner_barrage_icon_3,false,true)))

        add(BannerItem(R.drawable.auto_banner_image_4,R.string.auto_banner_title_4, BarrageBean(R.drawable.auto_banner_barrage_icon_4,false,true)))
        add(BannerItem(R.drawable.auto_banner_image_5,R.string.auto_banner_title_5, BarrageBean(R.drawable.auto_banner_barrage_icon_5,false,true)))
        add(BannerItem(R.drawable.auto_banner_image_1,R.string.auto_banner_title_1, BarrageBean(R.drawable.auto_banner_barrage_icon_1,false,true)))

        add(BannerItem(R.drawable.auto_banner_image_2,R.string.auto_banner_title_2, BarrageBean(R.drawable.auto_banner_barrage_icon_2,false,true)))

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view model, so
     * ticks run on that thread.
     */
    private val handler = Handler()

    /**
     * Lazy, so the one instance removed in onPause is also the one the ticker removes and reposts.
     */
    private val ticker: Runnable by lazy { BannerTicker(this) }

    //onResume开始循环，onPause暂停
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        handler.removeCallbacks(ticker)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // If the ticker gets queued twice, its first run removes the other copy, leaving one
        // pending tick.
        handler.postDelayed(ticker, intervalMs)
    }

    companion object {

        fun getTickerOf(vm: BannerViewModel) = vm.ticker

        fun getHandlerOf(vm: BannerViewModel) = vm.handler

        fun getIntervalOf(vm: BannerViewModel) = vm.intervalMs

        fun isAutoLoopOf(vm: BannerViewModel) = vm.autoLoop
    }
}
