/*
 * File-list entry whose five fields must all be supplied, since none has a default; all of them
 * stay mutable.
 */
package com.pelmezo.recording2text.network.beans

import androidx.annotation.Keep

@Keep
data class FileItemKt(
    /**
     * 编号
     */
    var id: Int, /**
     * 文件名称
     */
    var name: String, /**
     * 路径
     */
    var path: String, /**
     * 是否是目录
     */
    var isDirectory: Boolean, /**
     * 图片
     */
    var image: Int
){

}
