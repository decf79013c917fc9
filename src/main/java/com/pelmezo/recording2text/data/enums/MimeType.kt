package com.pelmezo.recording2text.data.enums

/** The image types the photo album lists, by the MIME type MediaStore stores for them. */
enum class MimeType(private val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    HEIC("image/heic");

    fun getMimeTypeName(): String = mimeTypeName
}
