/*
 * Fieldless UseCase; as a plain class, instances compare only by identity.
 */
package com.pelmezo.recording2text.data.usecase

class OnlineConfigUseCase : UseCase
