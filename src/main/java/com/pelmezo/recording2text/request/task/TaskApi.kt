package com.pelmezo.recording2text.request.task

import okhttp3.RequestBody

import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import com.pelmezo.recording2text.network.beans.voicetotext.TaskResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用于任务
 */
interface TaskApi {
    /**
     *@desc 提交任务接口
     */
    @POST("api/v4/uploadpar")
    suspend fun addTask(@Body request: RequestBody?): AddTaskBean?

    /**
     *@desc  获取任务信息的接口
     */
    @POST("api/v4/taskstate")
    suspend fun getTaskState(@Body request: RequestBody?): TaskResponse?

}
