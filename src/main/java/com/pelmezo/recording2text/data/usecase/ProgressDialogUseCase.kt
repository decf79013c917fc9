/*
 * Holds the settings of a progress dialog as a data class that implements UseCase. Only dialogType
 * is fixed after construction, and every other field can be reassigned.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.enums.EnDialogOperate

data class ProgressDialogUseCase(val dialogType: Int,
                                 var title: String,
                                 var content: String,
                                 var contentId: Int,
                                 var progress: Float,
                                 var autoCrease: Boolean,
                                 var max: Int,
                                 var showCancelBtn: Boolean,
                                 var source: String,
                                 @EnDialogOperate var operate: Int,
) : UseCase {

    /**
     * Builds a fresh dialog from just a type and a source: empty title and content, contentId 0,
     * progress 0, max 100, autoCrease and showCancelBtn false, and operate 0.
     */
    constructor(dialogType: Int, source: String) : this(
            dialogType,
            "",
            "",
            0,
            0F,
            autoCrease = false,
            100,
            showCancelBtn = false,
            source,
            0,
    )
}
