package com.pelmezo.recording2text.api.request.cloud.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.broadcast.sendCloudDownloadItem
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.pelmezo.recording2text.network.beans.cloud.CloudListDataBean
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.view.toast.HdToastManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads one file of the user's cloud space (v1/file/download, by its filetag, signed as the
 * cloud list and delete requests are) into the folder the cloud screen was opened with, or the
 * default folder, adds it to the library and tells the file list that a cloud item arrived.
 */
class CloudFileDownloadModel(private val context: Context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var call: Call? = null

    fun startDownload(bean: CloudListDataBean, folderPath: String?) {
        val fileTag = bean.filetag ?: return
        call?.cancel()
        val folder = if (folderPath.isNullOrEmpty()) StoragePaths.getDefaultFolder(context) else File(folderPath)
        val target = freeFile(folder, bean.datainfo.firstOrNull()?.filename ?: fileTag)
        val retrofit = RetrofitProvider.getInstance().retrofit
        val request = Request.Builder()
            .url(retrofit.baseUrl().toString() + "v1/file/download")
            .post(buildDownloadBody(fileTag))
            .build()
        call = retrofit.callFactory().newCall(request).also { it.enqueue(DownloadCallback(target)) }
    }

    fun reset() {
        call?.cancel()
        call = null
    }

    private inner class DownloadCallback(private val target: File) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.logWarn("CloudFileDownloadModel", " onFailure $e")
            if (!call.isCanceled()) mainHandler.post { HdToastManager.showResMessage(R.string.download_fail) }
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                val body = it.body
                // The server answers a refused download (unknown or expired tag, logged out) with
                // its JSON result instead of the file's bytes.
                if (!it.isSuccessful || body == null || body.contentType()?.subtype == "json") {
                    val message = body?.string()?.let { json -> runCatching { Gson().fromJson(json, DefaultResultBean::class.java)?.message }.getOrNull() }
                    mainHandler.post { HdToastManager.showErrorMessage(message ?: context.getString(R.string.download_fail)) }
                    return
                }
                target.parentFile?.mkdirs()
                try {
                    target.outputStream().use { out -> body.byteStream().copyTo(out) }
                } catch (e: IOException) {
                    target.delete()
                    onFailure(call, e)
                    return
                }
            }
            mainHandler.post {
                // The file joins the library as an imported file does, in the folder it was saved to.
                FileExtItem().setFilePath(target.absolutePath).setFolderName(FileExtItemDbUtil.getDbFolderName(target.parentFile!!))
                    .setFileType("ADD_FILE").setTasktag("").setState("20").setCreateTime(System.currentTimeMillis())
                    .setFileHighLightState(true).insertOrReplace()
                sendCloudDownloadItem()
                HdToastManager.showResMessage(R.string.toast_saved_to_file_lib)
            }
        }
    }

    /** [name] in [folder], or "name(1).ext", "name(2).ext"... when a file already has that name. */
    private fun freeFile(folder: File, name: String): File {
        var file = File(folder, name)
        var index = 1
        while (file.exists()) {
            file = File(folder, "${name.substringBeforeLast('.')}($index)" +
                    if (name.contains('.')) ".${name.substringAfterLast('.')}" else "")
            index++
        }
        return file
    }

    private fun buildDownloadBody(fileTag: String): RequestBody {
        val map = HashMap<String, Any>()
        map["timestamp"] = TokenManager.getInstance().getServerTimeSeconds()
        map["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        map["machineid"] = AppPreferences.getInstance().getUuid()
        if (UserManager.getInstance().isLoggedIn()) {
            map["usertoken"] = UserManager.getInstance().getUserInfo().getUsertoken()
        }
        map["filetag"] = fileTag
        // The sign covers the keys put so far and is added last.
        map["sign"] = Md5Util.md5(SignUtils.signWithSecret(map, "YOUR_SIGN_SECRET"))
        return Gson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
