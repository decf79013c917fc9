/*
 * A data class holding one immutable String; two instances are equal when their contents match.
 */
package com.pelmezo.recording2text.data.usecase

data class ShowFlagEditUseCase(val content: String) : UseCase
