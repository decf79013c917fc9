/*
 * A view that flips a Boolean in checkLivedata on each press and swaps its background to match,
 * starting as false with the default background.
 */
package com.pelmezo.recording2text.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R

class TouchView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var defaultBackground = R.drawable.bg_txt_bg
    private var uncheckedBackground = R.drawable.rectangle_unchecked
    private var checkedBackground = R.drawable.rectangle_checked
    var checkLivedata = MutableLiveData<Boolean>()

    init {
        checkLivedata.value = false
        setBackgroundResource(defaultBackground)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val check = checkLivedata.value
            // The value is read before it flips, so true shows checkedBackground and leaves false,
            // while false shows uncheckedBackground and leaves true; setCheck keeps the same
            // pairing.
            if (check!!) {
                setBackgroundResource(checkedBackground)
            } else {
                setBackgroundResource(uncheckedBackground)
            }
            checkLivedata.value = !check
        }
        return super.onTouchEvent(event)
    }

    fun setCheck(check:Boolean) {
        // postValue applies later on the main thread, so a press just after setCheck can still
        // read and flip the previous value.
        checkLivedata.postValue(check)
        if (check) {
            setBackgroundResource(uncheckedBackground)
        } else {
            setBackgroundResource(checkedBackground)
        }
    }
}
