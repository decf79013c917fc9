package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.AlbumImageItem

/**
 * 选择图片
 */
data class ImageSelectUseCase(val albumImageItem: AlbumImageItem) : UseCase
