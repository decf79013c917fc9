/*
 * Holds a nullable UserinfoBean and a reassignable source string that callers may omit when
 * constructing it.
 */
package com.pelmezo.recording2text.data.usecase

import androidx.annotation.Keep

import com.pelmezo.recording2text.network.beans.login.UserinfoBean

@Keep
class UserInfoChangingUseCase(var userInfoBean: UserinfoBean?, var source: String = "") : UseCase
