/*
 * Holds the prompter screen's font size and scroll delay as LiveData, and the step methods keep
 * the delay between 0 and 10.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel

/** 提词器界面，ViewModel */
class PrompterSetViewModel : BaseViewModel() {
    /**
     * 文字大小，Sp
     */
    val fontSizeSp = MutableLiveData<Float>()

    /**
     * 滚动等待时间，单位秒
     */
    val liveScrollDelaySecond = MutableLiveData(10)

    private val maxDelaySecond = 10

    fun increaseDelaySecond() {
        // The !! relies on the initial value of 10, and at either bound nothing is set, so
        // observers do not restart scrolling.
        var delay = liveScrollDelaySecond.value!!
        if (delay < maxDelaySecond) {
            delay++
            liveScrollDelaySecond.setValue(delay)
        }
    }

    fun decreaseDelaySecond() {
        var delay = liveScrollDelaySecond.value!!
        if (delay > 0) {
            delay--
            liveScrollDelaySecond.setValue(delay)
        }
    }
}
