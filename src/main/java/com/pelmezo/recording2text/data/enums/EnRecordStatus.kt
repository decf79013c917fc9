package com.pelmezo.recording2text.data.enums

/** Marks an Int that holds a recording state of the record notification: 0 not started, 1 recording, 2 paused. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class EnRecordStatus
