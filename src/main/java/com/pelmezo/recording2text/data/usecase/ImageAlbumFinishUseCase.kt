package com.pelmezo.recording2text.data.usecase

/**
 * 相册选择 结束
 */
class ImageAlbumFinishUseCase : UseCase
