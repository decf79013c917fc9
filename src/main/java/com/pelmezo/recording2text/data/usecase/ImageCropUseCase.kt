package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.network.beans.ocr.QuickOcrBean

/**
 * 截图操作
 */
data class ImageCropUseCase(var quickOcrBean: QuickOcrBean) : UseCase
