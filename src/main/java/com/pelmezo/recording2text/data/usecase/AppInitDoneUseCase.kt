/*
 * Use case whose only field is the read-only appInitDone boolean.
 */
package com.pelmezo.recording2text.data.usecase

class AppInitDoneUseCase(val appInitDone: Boolean) : UseCase
