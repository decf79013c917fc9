/*
 * UseCase message that carries one integer loginStatus and has no behaviour.
 */
package com.pelmezo.recording2text.data.usecase.request

import com.pelmezo.recording2text.data.usecase.UseCase

class RefreshLoginStatusUseCase(val loginStatus: Int) : UseCase
