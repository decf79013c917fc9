/*
 * A UseCase with no fields or arguments, so the class type is its content.
 */
package com.pelmezo.recording2text.data.usecase

class RequestServerTimeUseCase : UseCase
