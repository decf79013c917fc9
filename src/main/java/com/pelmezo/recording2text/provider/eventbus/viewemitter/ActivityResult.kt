/*
 * Bundles onActivityResult's three arguments so ViewEmitter.dispatch can pass them as one object.
 */
package com.pelmezo.recording2text.provider.eventbus.viewemitter

import android.content.Intent

data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
