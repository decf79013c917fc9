/*
 * Holds one EnResultType, fixed at construction and read through type.
 */
package com.pelmezo.recording2text.module.main.util

import com.pelmezo.recording2text.data.enums.EnResultType

class ResultTypeHolder(val type: EnResultType)
