/*
 * Pairs an image file's name with its path; data-class equality compares both.
 */
package com.pelmezo.recording2text.data

data class AlbumImageItem(val fileName: String,val filePath: String)
