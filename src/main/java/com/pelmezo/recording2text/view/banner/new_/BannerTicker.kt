/*
 * One carousel step: if auto-loop is on, advance and publish the index, then clear queued copies
 * and repost itself after the interval.
 */
package com.pelmezo.recording2text.view.banner.new_

class BannerTicker(val vm: BannerViewModel) : Runnable {
    override fun run() {
        //连续轮播
        if (BannerViewModel.isAutoLoopOf(vm))  {
            vm.index++
            vm.currentIndex.value = vm.index
        }
        BannerViewModel.getHandlerOf(vm).removeCallbacks(BannerViewModel.getTickerOf(vm))
        BannerViewModel.getHandlerOf(vm).postDelayed(this, BannerViewModel.getIntervalOf(vm))
    }
}
