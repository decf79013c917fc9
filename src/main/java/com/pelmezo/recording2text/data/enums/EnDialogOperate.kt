package com.pelmezo.recording2text.data.enums

/** Marks an Int that tells a progress dialog what to do: 0 show, 1 close, 2 update the progress. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class EnDialogOperate
