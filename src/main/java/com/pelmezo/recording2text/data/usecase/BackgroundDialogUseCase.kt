/*
 * Field-less use case; only its type sets it apart from other UseCase values.
 */
package com.pelmezo.recording2text.data.usecase

class BackgroundDialogUseCase : UseCase
