package com.pelmezo.recording2text.file.batch

/**
 * Remove the extension from a filename, if any
 *
 *  @param filename
 *  @return The filename without the [.ext]
 */
fun removeExtension(filename: String): String {
    if(filename.isNotEmpty()){
        val index = filename.indexOf('.')
        // Cuts at the first dot, so "a.b.mp3" gives "a" and ".x" gives "".
        if(index in 0..filename.lastIndex) return filename.substring(0,index)
    }
    return filename
}

fun getExtension(filename: String): String {
    if(filename.isNotEmpty()){
        val index = filename.indexOf('.') //返回字符第一次出现的下标，-1代表没有出现过
        // Uses the first dot, so "a.b.MP3" gives "b.mp3". A trailing dot or no dot gives "".
        if(index in 0 until filename.lastIndex) return filename.substring(index+1).lowercase() //点在末尾时没有扩展名
    }
    return ""
}
