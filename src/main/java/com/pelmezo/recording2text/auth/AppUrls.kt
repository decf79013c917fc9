package com.pelmezo.recording2text.auth

import android.content.Context

/**
 * Every address the app talks to. The base address comes from the system property
 * `backend.url` (for example `http://127.0.0.1:18180/`); without it the backend on this
 * machine at 127.0.0.1 and the port in `backend.port` (default 18180) is used.
 */
object AppUrls {
    const val BASE_URL_PROPERTY = "backend.url"
    const val PORT_PROPERTY = "backend.port"
    const val DEFAULT_PORT = 18180

    /** Host url ("https://host/") to its backup host, read by DomainFallbackInterceptor. */
    @JvmField
    val backupUrlMap: MutableMap<String, String> = HashMap()

    /** Read on every call, so a changed setting takes effect for clients built after it. */
    @JvmStatic
    fun getBaseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
            ?: "http://127.0.0.1:${System.getProperty(PORT_PROPERTY) ?: DEFAULT_PORT}/"
        return if (url.endsWith("/")) url else "$url/"
    }

    @JvmStatic fun getApiBaseUrl(): String = getBaseUrl()
    @JvmStatic fun getRawApiBaseUrl(): String = getBaseUrl()
    @JvmStatic fun getUserBaseUrl(): String = getBaseUrl()
    @JvmStatic fun getRawUserBaseUrl(): String = getBaseUrl()
    @JvmStatic fun getOssBaseUrl(): String = getBaseUrl()
    @JvmStatic fun getKuaishouApiUrl(): String = getBaseUrl()

    @JvmStatic fun getUploadFileUrl(): String = getBaseUrl() + "api/v4/uploadfile"
    @JvmStatic fun getUpdateJsonUrl(): String = getBaseUrl() + "config/online.json"
    @JvmStatic fun getQuickOcrUrl(): String = getBaseUrl() + "api/v4/quickocr"
    @JvmStatic fun getAudioShareUrl(): String = getBaseUrl() + "h5/share"

    val shareUploadFileUrl: String get() = getBaseUrl() + "api/v4/shareuploadfile"
    val privateLinkUrl: String get() = getBaseUrl() + "h5/private"

    @JvmStatic fun getUserAgreementUrl(context: Context?): String = getBaseUrl() + "web/agreement"
    @JvmStatic fun getPrivacyPolicyUrl(context: Context?): String = getBaseUrl() + "web/privacy"
    @JvmStatic fun getServicePolicyUrl(context: Context?): String = getBaseUrl() + "web/service"
    @JvmStatic fun getFeedbackUrl(context: Context?): String = getBaseUrl() + "web/feedback"
    @JvmStatic fun getPrivacyUrl(): String = getBaseUrl() + "web/personalinfo"
    @JvmStatic fun getInfoPageUrl(): String = getBaseUrl() + "web/info"
    @JvmStatic fun getAccountLoginOutUrl(): String = getBaseUrl() + "web/help"
    @JvmStatic fun getThirdPartyListUrl(): String = getBaseUrl() + "web/thirdparty"
    @JvmStatic fun getQiyukfUrl(): String = getBaseUrl() + "web/service-chat"
    @JvmStatic fun getQiyukfUserUrl(uid: String?): String = getBaseUrl() + "web/service-chat?uid=" + uid
}
