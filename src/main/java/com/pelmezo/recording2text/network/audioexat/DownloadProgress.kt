/*
 * Mutable progress counters, current against total, both starting at zero.
 */
package com.pelmezo.recording2text.network.audioexat

class DownloadProgress {
    var current: Long = 0
    var total: Long = 0
}
