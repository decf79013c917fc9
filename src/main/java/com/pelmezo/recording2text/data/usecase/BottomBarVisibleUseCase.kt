/*
 * Data use case carrying one visible flag, with value-based equality.
 */
package com.pelmezo.recording2text.data.usecase

data class BottomBarVisibleUseCase(val visible: Boolean) : UseCase
