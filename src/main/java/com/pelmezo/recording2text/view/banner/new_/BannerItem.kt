package com.pelmezo.recording2text.view.banner.new_

import com.pelmezo.recording2text.view.danmaku.BarrageBean

/**
 *     desc  : 三个数据，1是图片，二是文字，三是弹幕bean
 */
class BannerItem(imgRes: Int, titleRes: Int, barrageBean: BarrageBean) {
}
