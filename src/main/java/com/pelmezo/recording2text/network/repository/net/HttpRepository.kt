/*
 * Fetches sound material and synthesized speech for the app by combining the injected services,
 * the local database helpers and the inherited HdBaseRepository call wrappers. Each public suspend
 * method either wraps one service call with apiCall, apiCallForData or apiCallForMessage, or reads
 * stored rows when given the class id "-1000". Text-to-speech may answer with a task id instead of
 * a file, in which case the repository polls until a link appears. Upload requests carry a signed
 * parameter map that obtainBean builds on each call.
 */
package com.pelmezo.recording2text.network.repository.net

import android.text.TextUtils
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.error.BaseApiException
import com.pelmezo.recording2text.function.db.utils.SoundEffectListBeanDbUtil
import com.pelmezo.recording2text.function.db.utils.SpeakerListBeanDbUtil
import com.pelmezo.recording2text.network.repository.BackGroundVoiceData
import com.pelmezo.recording2text.network.repository.SoundEffect
import com.pelmezo.recording2text.network.repository.SoundEffectClassify
import com.pelmezo.recording2text.network.repository.SpeakerClassifyData
import com.pelmezo.recording2text.network.repository.SpeakerNewBean
import com.pelmezo.recording2text.network.repository.Text2VoiceData
import com.pelmezo.recording2text.network.repository.local.LocalService
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.auth.TokenManager
import com.google.gson.Gson
import kotlinx.coroutines.delay
import okhttp3.RequestBody

class HttpRepository(
    private val mNormalService: NormalService,
    private val mLocalService: LocalService,
    private val mText2VoiceService: Text2VoiceService,
    private val mOcpcService:OcpcService,
    private val speakerService: SpeakerService
) : HdBaseRepository(mNormalService) {

    /**
     * Builds the signed common parameters; a LinkedHashMap keeps insertion order, so the map
     * handed to SignUtils.sign always lists deviceid, timestamp, productinfo, deviceos and then,
     * only when logged in, usertoken and account.
     */
    private fun obtainBean(): MutableMap<String, Any> {
        val bodymap = LinkedHashMap<String, Any>()
        val deviceid = AppPreferences.getInstance().uuid
        bodymap["deviceid"] = deviceid
        val timestamp = TokenManager.getInstance().serviceTime
        bodymap["timestamp"] = timestamp
        bodymap["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        bodymap["deviceos"] = "android"

        if (UserManager.getInstance().isLoggedIn) {
            val usertoken = UserManager.getInstance().userInfo.usertoken
            bodymap["usertoken"] = usertoken
            val username = UserManager.getInstance().userInfo.username
            bodymap["account"] = username
        }
        // datasign is added after signing, so the MD5 covers every field except datasign itself.
        val str = SignUtils.sign(bodymap)
        val md5str = Md5Util.md5(str)

        bodymap["datasign"] = md5str

        val gson = Gson()
        gson.toJson(bodymap)
        return bodymap
    }

    /**
     * 获取 背景音列表
     */
    suspend fun bgmusic(): List<BackGroundVoiceData> {
        // The payload is a map keyed by background sound id; null values are skipped and each key
        // is written into its item's id, so the returned list holds only non-null entries.
        val result = apiCallForData {
            mText2VoiceService.bgmusic()
        }
        val voices = mutableListOf<BackGroundVoiceData>()
        for (key in result.keys) {
            val temp=result[key]?:continue
            temp.id=key
            voices.add(temp)
        }
        return voices
    }

    /**
     * 删除背景音 文件
     */
    suspend fun delBgm(cosfilepath: String): String {
        return apiCallForMessage {
            mNormalService.delBgm(cosfilepath)
        }
    }

    /**
     * A null or empty url returns "" without any request; otherwise the body is written to
     * fileName and the absolute path is returned.
     */
    suspend fun downloadFile(url: String?, fileName: String): String {
        if (url.isNullOrEmpty()){
            return ""
        }
        val responseBody = mNormalService.download(url)
        val saveFile = mLocalService.writeResponseBodyToDisk(responseBody, fileName)
        // If the file is missing after writing, the download is reported as a failure with code 1
        // rather than returning a path.
        if (!saveFile.exists()) {
            throw BaseApiException("文件下载失敗", 1)
        }
        return saveFile.absolutePath
    }

    suspend fun requestSoundEffect(classId: String): List<SoundEffect> {
        // "-1000" reads the locally stored sound effects instead of the server list
        if (classId == "-1000"){
            val soundList = ArrayList<SoundEffect>()
            val soundListDb = SoundEffectListBeanDbUtil.loadAll()
            // Each stored row holds one SoundEffect as a JSON string, parsed here with a new Gson;
            // an empty table yields an empty list.
            for (i:Int in 0..<soundListDb.size){
                soundList.add(Gson().fromJson(soundListDb[i].soundEffect,SoundEffect::class.java))
            }
            return soundList
        }
        return apiCall {
            mNormalService.getSoundEffect(classId)
        }.data
    }

    suspend fun requestSoundEffectClassify(): List<SoundEffectClassify> {
        return apiCall {
            mNormalService.getSoundEffectClassify()
        }.classify
    }

    suspend fun requestVoiceList(classId: String): SpeakerClassifyData {
        // "-1000" reads the locally stored speakers instead of the server list
        if (classId == "-1000"){
            val speakerList = ArrayList<SpeakerNewBean>()
            val speakerListDb = SpeakerListBeanDbUtil.loadAll()
            for (i:Int in 0..<speakerListDb.size){
                speakerList.add(Gson().fromJson(speakerListDb[i].newSpeaker,SpeakerNewBean::class.java))
            }
            // Locally stored speakers come back with a null first field, since no server
            // classification accompanies them.
            return SpeakerClassifyData(null,speakerList)
        }
        // The server path passes "0" as the second argument with the class id.
        return apiCall<SpeakerClassifyData>{
            speakerService.getVoiceList(classId, "0")
        }
    }

    /**
     * 获取音频
     * @see Text2VoiceData
     */
    suspend fun texttoaudio(text: String,voice:String,supplier:String,volume:Int=5,speech_rate:Int=5): String {
        var requestResponse =  apiCallForData {
            mText2VoiceService.texttoaudio(text,voice,supplier,volume.toString(),speech_rate.toString())
        }
        // A link in the first response is returned at once with no polling.
        if (!TextUtils.isEmpty(requestResponse.file_link)) return requestResponse.file_link!!
        val taskId=requestResponse.task_id
        if (TextUtils.isEmpty(taskId))
            throw BaseApiException("获取音频失败", -1)
        // poll the task every 2 seconds until a file link is available
        delay(2*1000)
        // The loop ends only when a non-empty file_link arrives or apiCallForData throws; there is no
        // attempt limit.
        while (true){
            // Each poll reuses the task id from the first response. Example: a link arriving on
            // the third poll is returned after about 6 seconds of delays (2 s before each poll).
            requestResponse = apiCallForData { mText2VoiceService.textTaskInfo(taskId!!) }
            val file_link = requestResponse.file_link
            if (!TextUtils.isEmpty(file_link)) {
                if (TextUtils.isEmpty(file_link))
                    throw BaseApiException("获取音频失败", -1)
                return file_link!!
            }
            delay(2*1000)
        }
    }

    suspend fun uploadBgm(
        filename: String,
        maxsize: String,
        foldername: String,
        chunk: String,
        body: RequestBody
    ): String {
        return apiCallForMessage {
            // obtainBean runs on every upload, so each request gets a fresh timestamp and
            // datasign.
            mNormalService.uploadBgm(obtainBean(),filename,maxsize,foldername,chunk,body)
        }
    }


}
