/*
 * Pairs a nullable UserinfoBean with a source string, and both stay reassignable after
 * construction.
 */
package com.pelmezo.recording2text.data.usecase

import androidx.annotation.Keep

import com.pelmezo.recording2text.network.beans.login.UserinfoBean

@Keep
class UserInfoBeanUseCase(var userInfoBean: UserinfoBean?, var source: String) : UseCase
