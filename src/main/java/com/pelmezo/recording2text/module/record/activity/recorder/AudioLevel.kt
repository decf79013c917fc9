package com.pelmezo.recording2text.module.record.activity.recorder

import kotlin.math.sqrt

// Reports the RMS level of the samples scaled down by 30
fun computeRms(ss: ShortArray, onLevel: (Double) -> Unit) {
    emitLevel(ss, onLevel)

}

private fun emitLevel(ss: ShortArray, onLevel: (Double) -> Unit) {
    // Constant samples of 300 give an RMS of 300, reported as 10.
    val value = rootMeanSquare(ss) / 30
    onLevel(value)
}

/**
 * Squares are summed as Double, so they cannot overflow. An empty array gives 0.0/0, which is NaN.
 */
private fun rootMeanSquare(ss: ShortArray): Double {
    var sum = 0.0
    for (sSample in ss) {
        sum += sSample * sSample.toDouble()
    }
    return sqrt(sum / ss.size)
}
