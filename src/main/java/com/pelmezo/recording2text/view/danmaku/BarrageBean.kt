/*
 * Holds a barrage icon and whether it starts at the left edge.
 */
package com.pelmezo.recording2text.view.danmaku

class BarrageBean (val iconRes: Int, isLocalUser: Boolean, val startAtEdge:Boolean) {
}
