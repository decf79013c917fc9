/*
 * Pairs a key code with its KeyEvent so ViewEmitter can pass both in a single ON_KEY_DOWN
 * dispatch.
 */
package com.pelmezo.recording2text.provider.eventbus.viewemitter

import android.view.KeyEvent

data class KeyDownResult(val keyCode : Int, val event: KeyEvent)
