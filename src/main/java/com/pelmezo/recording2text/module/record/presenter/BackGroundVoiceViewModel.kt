/*
 * Loads background sound groups from the network into LiveData and serves the list for one group
 * id on request. doRequest must have filled backgroundVoices before getVoicesById returns
 * anything, because the lookup returns an empty list while the LiveData is null, even for the
 * local id "-1000". That id reads recently used entries from the database instead, keeping fresh
 * ones and deleting those saved seven or more days ago.
 */
package com.pelmezo.recording2text.module.record.presenter

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.function.db.utils.BackgroundListBeanDbUtil
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.BackgroundListBean
import com.pelmezo.recording2text.module.record.activity.HdBaseViewModel
import com.pelmezo.recording2text.network.repository.BackGroundVoice
import com.pelmezo.recording2text.network.repository.BackGroundVoiceData
import com.pelmezo.recording2text.network.repository.net.HttpRepository
import com.google.gson.Gson

class BackGroundVoiceViewModel(
    private val mHttpRepository: HttpRepository,
) : HdBaseViewModel() {

    val backgroundVoices: MutableLiveData<List<BackGroundVoiceData>> = MutableLiveData()

    fun doRequest() {
        launch {
            val params = call(true, block = {
                mHttpRepository.bgmusic()
            })
            params.map {
                backgroundVoices.setValue(it)
            }
        }
    }

    fun getVoicesById(id: String): List<BackGroundVoice> {
        val backgroundVoices = backgroundVoices.value ?: return arrayListOf()

        // "-1000"：从本地数据库读取，超过7天的记录会被删除
        if (id == "-1000") {
            val recentList = BackgroundListBeanDbUtil.loadAll()
            val nowList = arrayListOf<BackGroundVoice>()
            for (i in recentList.indices) {
                val entity = Gson().fromJson(recentList[i].background, BackGroundVoice::class.java)
                if (recentList[i].localSaveTime != null) {
                    // 7 * 24 * 3600 * 1000L is 604,800,000 ms, and the test is strictly less-than,
                    // so an entry saved exactly that long ago is deleted.
                    if(System.currentTimeMillis() - recentList[i].localSaveTime.toLong() < 7 * 24 * 3600 * 1000L){
                        nowList.add(entity)
                    }else{
                        BackgroundListBeanDbUtil.deleteOne(recentList[i])
                    }
                }else{
                    nowList.add(entity)
                }

            }
            return nowList
        } else {
            for (voice in backgroundVoices) {
                if (id == voice.id) {
                    return voice.list ?: arrayListOf()
                }
            }
        }
        return arrayListOf()
    }

}
