/*
 * Function object that returns a new RecorderServiceModel each time it is invoked.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.module.record.presenter.RecorderServiceModel

internal object PresenterFactory : () -> RecorderServiceModel {
    override fun invoke() = RecorderServiceModel()
}
