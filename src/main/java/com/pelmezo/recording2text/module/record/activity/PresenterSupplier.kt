/*
 * Factory function object that builds a fresh RecorderServiceModel every time it is invoked.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.module.record.presenter.RecorderServiceModel

object PresenterSupplier : Function0<RecorderServiceModel> {
    override fun invoke(): RecorderServiceModel {
        return RecorderServiceModel()
    }
}
