package com.pelmezo.recording2text.data.usecase

import androidx.annotation.Keep

// 所有UseCase对象的共同父类
@Keep
interface UseCase
