/*
 * A UseCase carrying one integer flag that is fixed once constructed.
 */
package com.pelmezo.recording2text.data.usecase

import androidx.annotation.Keep

@Keep
class UserCenterUseCase(val itemFlag : Int) : UseCase
