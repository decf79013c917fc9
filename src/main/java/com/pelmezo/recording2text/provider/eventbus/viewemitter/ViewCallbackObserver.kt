package com.pelmezo.recording2text.provider.eventbus.viewemitter

import androidx.lifecycle.o00O0O

interface ViewCallbackObserver : o00O0O{
    fun onKeyDown(result : KeyDownResult){}

    /**
     * 返回值表示有没有继续传递
     */
    fun onBackPress() :Boolean {
        return true
    }

    fun onActivityResult(result : ActivityResult){

    }
}
