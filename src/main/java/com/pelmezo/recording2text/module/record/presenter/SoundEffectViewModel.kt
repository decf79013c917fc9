/*
 * Loads sound-effect categories and sound effects from the HTTP repository and publishes them
 * through three LiveData fields. requestAllSoundEffect chains requests: it fetches the category
 * list, then starts one request per category and merges each reply into the shared soundEffects
 * list. It publishes that list only after the reply count matches the category count.
 */
package com.pelmezo.recording2text.module.record.presenter

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.module.record.activity.HdBaseViewModel
import com.pelmezo.recording2text.network.repository.SoundEffect
import com.pelmezo.recording2text.network.repository.SoundEffectClassify
import com.pelmezo.recording2text.network.repository.net.HttpRepository

class SoundEffectViewModel(mHttpRepository: HttpRepository) : HdBaseViewModel() {
    private val repository = mHttpRepository

    val classifyLiveData = MutableLiveData<List<SoundEffectClassify>>()
    val soundEffectLiveData = MutableLiveData<List<SoundEffect>>()
    val allSoundEffectLiveData = MutableLiveData<List<SoundEffect>>()


    /**
     * This same list instance is passed to allSoundEffectLiveData, so a later clear or addAll also
     * changes the list observers already hold.
     */
    val soundEffects = mutableListOf<SoundEffect>()

    fun requestAllSoundEffect() {
        soundEffects.clear()
        launch {
            call(true) { repository.requestSoundEffectClassify() }.map { ids ->
                // counts finished classify requests; results are published once all have arrived
                var count = 0
                for (e in ids) {
                    launch {
                        call { repository.requestSoundEffect(e.classifyid) }.map {
                            count++
                            soundEffects.addAll(it)
                            // With three categories, publishing happens on the third reply. An
                            // empty category list starts no inner request, so nothing is
                            // published.
                            if (count == ids.size) {
                                allSoundEffectLiveData.setValue(soundEffects)
                            }
                        }
                    }
                }
            }
        }
    }

    fun requestSoundEffect(classid: String) {
        launch {
            call { repository.requestSoundEffect(classid) }.map {
                soundEffectLiveData.setValue(it)
            }
        }
    }

    /**
     * 音效分类
     */
    fun requestSoundEffectClassify() {
        launch {
            call(true) { repository.requestSoundEffectClassify() }.map {
                classifyLiveData.setValue(it)
            }
        }
    }
}
