package com.pelmezo.recording2text.data.enums

enum class EnFileSource {

    //应用内文件
    APP_FILE,
    //系统文件
    SYSTEM_FILE,
    //云服务
    CLOUD_FILE

}
