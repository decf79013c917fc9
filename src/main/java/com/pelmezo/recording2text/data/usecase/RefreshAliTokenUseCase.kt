/*
 * A UseCase with no fields, so the class type is all it conveys.
 */
package com.pelmezo.recording2text.data.usecase

class RefreshAliTokenUseCase : UseCase
