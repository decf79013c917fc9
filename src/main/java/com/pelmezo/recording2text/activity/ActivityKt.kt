/*
 * Adds a setup extension function that can be called on any Activity.
 */
package com.pelmezo.recording2text.activity

import android.app.Activity

fun Activity.setup(){
}
