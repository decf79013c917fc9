package com.pelmezo.recording2text.file.batch

/**
 * Remove the extension from a filename, if any
 *
 *  @param filename
 *  @return The filename without the [.ext]
 */
fun removeExtension(filename: String): String {
    if(filename.isNotEmpty()){
        val index = filename.lastIndexOf('.')
        // Cuts at the last dot, so "a.b.mp3" gives "a.b" and ".x" gives "".
        if(index in 0..filename.lastIndex) return filename.substring(0,index)
    }
    return filename
}

fun getExtension(filename: String): String {
    if(filename.isNotEmpty()){
        val index = filename.lastIndexOf('.') //返回字符最后一次出现的下标，-1代表没有出现过
        // Uses the last dot, so "a.b.MP3" gives "mp3". A trailing dot or no dot gives "".
        if(index in 0 until filename.lastIndex) return filename.substring(index+1).lowercase() //点在末尾时没有扩展名
    }
    return ""
}
