/*
 * A UseCase with no state; creating an instance carries nothing beyond its class.
 */
package com.pelmezo.recording2text.data.usecase

class TranslateToBuyUseCase : UseCase
