/*
 * Builds signed JSON request bodies and sends translation requests through TranslateApi, either as
 * one quick call (Rx or suspend) or as a task flow. In the task flow, createTask returns an
 * UploadPraResponse. Its tag, token and timestamp feed buildUploadBody, and queryTaskResult later
 * polls with the tag. Each body builder fills a map and then adds datasign, the MD5 of
 * SignUtils.toMd5Json over the fields put so far, before Gson serializes the map. Rx chains end
 * with the response transformer and then the scheduler transformer.
 */
package com.pelmezo.recording2text.translation.repository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.pelmezo.recording2text.data.enums.EnLanguageCountry
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.repository.TranslateApi
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.network.beans.FastTextTranslateBean
import com.pelmezo.recording2text.network.beans.translate.BaseResponse
import com.pelmezo.recording2text.network.beans.translate.UploadPraResponse
import com.pelmezo.recording2text.network.beans.voicetotext.TaskResponse
import com.pelmezo.recording2text.common.DeviceInfo
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.view.dialog.country.CountryLanguageResolver
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.Locale

/**
 * TranslateRepository：翻译功能的数据层仓库。
 *
 * 核心功能：
 * - 提供翻译任务的创建、上传和结果查询能力
 * - 封装请求参数签名等操作，统一管理
 */
class TranslateRepository(
    private val translationService: TranslateApi,
    private val schedulingHelper: SchedulerTransformer,
    private val responseTransformerHelper: ResponseTransformer,
    private val buildConfigWrapper: DeviceInfo
) {
    /**
     * Lazy, so the resolver is only created on the first buildCountryTranslateBody call.
     */
    private val countryHelper by lazy { CountryLanguageResolver() }

    /**
     * Holds codes after normalizeLanguageCode. Membership sets coretag to 1 or 0 in the quick
     * body: "JP" lowercases to "jp", maps to "ja", is found, and gives 1. "xx" is not found and
     * gives 0.
     */
    private val supportedLanguages =
        HashSet(
            listOf(
                "zh", "en", "yue",
                "wyw", "ja", "ko",
                "fr", "es", "th",
                "ar", "ru", "pt",
                "de", "it", "el",
                "nl", "pl", "bg",
                "et", "da", "fi",
                "cs", "ro", "sl",
                "sv", "hu", "cht","vi"
            )
        )

    /**
     * 创建任务，获取任务标签
     *
     */
    private fun createTask(fromLanguage: String, toLanguage: String): Observable<UploadPraResponse> {
        // retryWhen sits before the response transformer, so only errors from the raw createTask
        // call lead to a resubscription. Errors raised later by the transformer do not.
        return translationService.createTask(
            buildCreateTaskBody(fromLanguage, toLanguage)
        ).retryWhen(RetryWithDelay(3, 500, "TranslateRepository"))
            .compose(responseTransformerHelper.transformResponse())
            .compose(schedulingHelper.schedulers())
    }


    /**
     * 构造创建翻译任务所需的请求参数。
     */
    private fun buildCreateTaskBody(fromLanguage: String, toLanguage: String): RequestBody {
        // Read once, so the filename and the timestamp field carry the same value.
        val timestamp = TokenManager.getInstance().serviceTime
        val createTaskMap = HashMap<String, Any>().apply {
            put("tasktype", "fanyi")
            put("limitsize", "30720")
            put("filename", "$timestamp.txt")
            put("filecount", "1")
            put("isshare", "0")
            // Account and usertoken are added only when logged in and userInfo is non-null.
            // Otherwise they are left out of the body and of the signature.
            if (UserManager.getInstance().isLoggedIn) {
                UserManager.getInstance().userInfo?.let { userInfo ->
                    put("account", userInfo.username)
                    put("usertoken", userInfo.usertoken)
                }
            }
            put("timestamp", timestamp)
            put("softname", "示例应用")
            put("softversion", buildConfigWrapper.getVersionName())
            put("machineid", AppPreferences.getInstance().uuid)
            // The source language is always sent as "auto". Only toLanguage reaches the body.
            put("fanyi_from", "auto")
            put("fanyi_to", toLanguage)
            put("parainfo", "maxlimit:char60000page0;")
            // Computed inside apply over the entries put so far. It must stay the last put so that
            // it covers every other field.
            put("datasign", Md5Util.md5(SignUtils.toMd5Json(this)))
        }
        // The whole map, datasign included, becomes the JSON body.
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(createTaskMap)
        )
    }

    /**
     * 校验任务状态并确保成功码一致性。
     */
    private fun checkTaskStatus(taskResponse: TaskResponse): Observable<TaskResponse> {
        // 特殊处理返回码统一
        if (taskResponse.code == 20000) taskResponse.code = 50000
        // After 20000 is remapped to 50000, only 52500 becomes an error. It becomes -199 when
        // statusdetail is "-199", else 52500, and every other code passes through. These errors
        // reach the retryWhen in queryTaskResult.
        return when {
            taskResponse.code == 52500 -> {
                if ("-199" == taskResponse.statusdetail) {
                    Observable.error(ServerApiException("", -199))
                } else {
                    Observable.error(ServerApiException("", 52500))
                }
            }
            else -> Observable.just(taskResponse)
        }
    }

    /**
     * 将不同来源的语言编码统一为服务端使用的标准值。
     */
    private fun normalizeLanguageCode(targetLanguage: String): String {
        // Maps alternate codes to the ones in supportedLanguages, for example "eng" to "en". Any
        // other input is returned unchanged.
        return when (targetLanguage) {
            "jp" -> "ja"
            "ara" -> "ar"
            "eng" -> "en"
            "fra" -> "fr"
            "kor" -> "ko"
            "vie" -> "vi"
            else -> targetLanguage

        }
    }

    /**
     * 构造快对快文字翻译请求参数。
     */
    private fun buildQuickTranslateBody(
        translateString: String,
        toLanguage: String
    ): RequestBody {
        // An insertion-ordered map, so the fields are serialized in the order they are put.
        val map = linkedMapOf<String, Any>()
        map["deviceid"] = AppPreferences.getInstance().uuid
        map["timestamp"] = TokenManager.getInstance().serviceTime
        map["productinfo"] =
            "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        // Lowercased with Locale.ROOT, so the device locale cannot change the result. The
        // normalized value only decides coretag, and fanyito below gets toLanguage as passed.
        val normalized = normalizeLanguageCode(toLanguage.lowercase(Locale.ROOT))
        if (supportedLanguages.contains(normalized)) {
            map["coretag"] = 1
        } else {
            map["coretag"] = 0
        }
        map["fanyicon"] = translateString
        map["fanyifrom"] = "auto"
        map["fanyito"] = toLanguage
        // Adds only the usertoken; the account is not sent in this body.
        if (UserManager.getInstance().isLoggedIn) {
            val userToken = UserManager.getInstance().userInfo.usertoken
            map["usertoken"] = userToken
        }
        // Signed last over all fields above, including the text to translate.
        map["datasign"] = Md5Util.md5(SignUtils.toMd5Json(map))
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(map)
        )
    }

    /**
     * 构造查询任务执行结果所需的参数。
     */
    private fun buildTaskQueryBody(taskTag: String): RequestBody {
        // The query body is built once when queryTaskResult assembles its chain.
        val taskMap = HashMap<String, Any>()
        taskMap["tasktag"] = taskTag
        // Sent as the string "1", like the other flags in these bodies.
        taskMap["ifshowtxt"] = "1"
        taskMap["productinfo"] =
            "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        taskMap["deviceid"] = AppPreferences.getInstance().uuid
        taskMap["devicetype"] = "android"
        if (UserManager.getInstance().isLoggedIn) {
            UserManager.getInstance().userInfo?.let {
                taskMap["account"] = it.username
                taskMap["usertoken"] = it.usertoken
            }
        }
        // The timestamp is read at build time, so every retry of the same chain resends this
        // timestamp and datasign.
        taskMap["timestamp"] = TokenManager.getInstance().serviceTime
        taskMap["datasign"] = Md5Util.md5(SignUtils.toMd5Json(taskMap))
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(taskMap)
        )
    }

    /**
     * 按国家语言构造快速翻译请求参数。
     */
    private fun buildCountryTranslateBody(
        translateString: String,
        country: EnLanguageCountry
    ): RequestBody {
        val map = linkedMapOf<String, Any>()
        map["deviceid"] = AppPreferences.getInstance().uuid
        map["timestamp"] = TokenManager.getInstance().serviceTime
        map["productinfo"] =
            "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        // The resolver supplies both coretag and the target code from the country, so the
        // supportedLanguages check is not used here.
        val arg = countryHelper.resolve(country)
        map["coretag"] = arg.coreTag
        map["fanyicon"] = translateString
        map["fanyifrom"] = "auto"
        // The source is "auto" here as well; only the target comes from the country.
        map["fanyito"] = arg.languageCode
        if (UserManager.getInstance().isLoggedIn) {
            map["usertoken"] = UserManager.getInstance().userInfo.usertoken
        }
        map["datasign"] = Md5Util.md5(SignUtils.toMd5Json(map))
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(map)
        )
    }

    /**
     * 构造上传待翻译文本所需的请求参数。
     */
    private fun buildUploadBody(
        translateString: String,
        uploadResponse: UploadPraResponse
    ): RequestBody {
        // The values come from the createTask response. The map allows nulls because these fields
        // are copied as they are.
        val map = HashMap<String, Any?>()
        map["tasktag"] = uploadResponse.tasktag
        map["timestamp"] = uploadResponse.timestamp
        map["tasktoken"] = uploadResponse.tasktoken
        // One file index, matching filecount "1" in the create body.
        map["fileindex"] = "0"
        map["textvoice"] = translateString
        // The signature covers the task fields and the text. Changing any of them after this line
        // leaves datasign stale.
        map["datasign"] = Md5Util.md5(SignUtils.toMd5Json(map))
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(map)
        )
    }

    /**
     * 快速翻译接口，适用于快对快翻译场景。
     */
    suspend fun translateFastSuspend(
        translateString: String,
        country: EnLanguageCountry
    ): FastTextTranslateBean {
        // The suspend variant applies no response transformer or scheduler. It runs in the
        // caller's coroutine context, and failures surface as exceptions.
        return translationService.quickTranslate(buildCountryTranslateBody(translateString, country))
    }

    /**
     * The Rx variant takes a raw language code. The code decides coretag through
     * supportedLanguages and is sent as fanyito.
     */
    fun quickTranslate(
        translateString: String,
        toLanguage: String
    ): Observable<FastTextTranslateBean> {
        return translationService.quickTranslateCall(
            buildQuickTranslateBody(translateString, toLanguage)
        )
            .compose(responseTransformerHelper.transformResponse())
            .compose(schedulingHelper.schedulers())
    }

    /**
     * 查询任务结果。
     */
    fun queryTaskResult(taskTag: String): Observable<TaskResponse> {
        // checkTaskStatus turns 52500 into an error, so retryWhen resubscribes and resends the
        // same prebuilt body. After the retries, transformWithCode(52500) handles what remains.
        return translationService.getTaskState(buildTaskQueryBody(taskTag))
            .flatMap { checkTaskStatus(it) }
            .retryWhen(RetryWithDelay(5, 500, "TranslateRepository"))
            .compose(responseTransformerHelper.transformWithCode(52500))
            .compose(schedulingHelper.schedulers())
    }

    /**
     * 上传待翻译文本。
     */
    fun uploadTask(
        translateString: String,
        uploadResponse: UploadPraResponse,
    ): Observable<BaseResponse> {
        // Needs the tasktag, timestamp and tasktoken from a prior createTask. It sends one upload
        // with no retry.
        return translationService.uploadText(
            buildUploadBody(
                translateString,
                uploadResponse
            )
        )
            .compose(responseTransformerHelper.transformResponse())
            .compose(schedulingHelper.schedulers())
    }

    /**
     * 一次性串联创建任务与上传待翻译文本操作。
     */
    fun createAndUpload(
        fromLanguage: String,
        toLanguage: String,
        translateString: String,
    ): Observable<UploadPraResponse> {
        // Emits the create response once the upload finishes, and discards the upload's
        // BaseResponse. The transformer and scheduler are applied again here, on top of those
        // already inside createTask and uploadTask.
        return createTask(fromLanguage, toLanguage)      // 第一步：创建任务
            .flatMap { uploadResponse ->
                // 第二步：上传文件
                uploadTask(
                    translateString,
                    uploadResponse
                ).flatMap { Observable.just(uploadResponse) }      // 继续传递uploadResponse
            }
            .compose(responseTransformerHelper.transformResponse())
            .compose(schedulingHelper.schedulers())
    }
}
