/*
 * Plays one list item at a time in a RecyclerView. playOrPause cancels the pending job and pauses
 * the previously selected item. It then records the new adapter, position and item and marks that
 * item loading. If the item has no URL, it asks the repository to turn fixed text into audio, then
 * hands the URL to the player. The lambda given to Mp3Player copies each state it receives onto
 * the current item and refreshes its row. pauseAndClearBlock and onDestroy both cancel the job,
 * and onDestroy also releases the player.
 */
package com.pelmezo.recording2text.network.repository

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.error.BaseApiException
import com.pelmezo.recording2text.module.record.activity.ErrorPolicy
import com.pelmezo.recording2text.module.record.activity.HdBaseViewModel
import com.pelmezo.recording2text.network.repository.net.HttpRepository

class PlayVoiceViewModel(private val mHttpRepository: HttpRepository) : HdBaseViewModel() {
    /**
     * Holds the latest launched request so a new tap or a teardown can cancel it.
     */
    private var mJob: Job? = null

    fun onCreate() {

    }

    fun onDestroy() {
        mJob?.cancel("")
        mMp3Player.release()
    }

    fun pauseAndClearBlock() {
        mJob?.cancel("")
        mMp3Player.pause()
        // Clearing the selection makes the next playOrPause treat any item as newly selected, and
        // -1 marks that no row is selected.
        currentAdapter = null
        currentPlayAble = null
        currentPosition = -1
    }

    fun playOrPause(playAble: IPlayable, adapter: RecyclerView.Adapter<*>, position: Int) {
        // Used both by launchWithError and by ifError. It returns the current item to paused and
        // redraws its row, and shows a toast for every error code except 9006.
        val handlerError: (BaseApiException) -> Unit = {
            it.printStackTrace()
            currentPlayAble?.let { playable ->
                playable.setState(PlayState.STATE_PAUSE)
                currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
            }
            if (it.errorCode != 9006) {
                toast("音频获取失败")
            }
        }
        // Only the most recent tap's request is allowed to continue.
        mJob?.cancel("")
        mJob = launchWithError(handlerError) {
            call(policy = ErrorPolicy.NONE, block = {
                if (currentPlayAble != playAble) {
                    currentPlayAble?.let {
                        mMp3Player.pause()
                        it.setState(PlayState.STATE_PAUSE)
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                    currentAdapter = adapter
                    currentPosition = position
                    currentPlayAble = playAble
                    currentPlayAble?.let {
                        it.setState(PlayState.STATE_LOADING)
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                }
                val text = TEXT
                val voiceUrl = playAble.voices
                var playUrl: String? = playAble.play
                if (TextUtils.isEmpty(playUrl)&&voiceUrl!=null) {
                    playUrl = text2voice(
                        text,
                        voiceUrl,
                        playAble.voiceSupplier
                    )
                    playAble.setVoiceUrl(playUrl)
                }

                // 使用获取到的音频URL进行播放和其他逻辑
                if (TextUtils.isEmpty(playUrl)) {
                    currentPlayAble?.let {
                        it.setState(PlayState.STATE_PAUSE)
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                } else {
                    // playUrl is non-null here because the isEmpty check above returned false.
                    mMp3Player.playVoice(playUrl!!)
                }
            }).ifError(handlerError)
        }
    }

    suspend fun text2voice(text: String, voices: String, voiceSupplier: String): String {
        return mHttpRepository.texttoaudio(text, voices, voiceSupplier)
    }

    /**
     * These three fields describe the selected row and are shared by playOrPause,
     * pauseAndClearBlock and the player callback.
     */
    private var currentAdapter: RecyclerView.Adapter<*>? = null
    private var currentPosition: Int = -1
    private var currentPlayAble: IPlayable? = null

    private val mMp3Player: Mp3Player by lazy {
        Mp3Player { s ->
            currentPlayAble?.apply {
                setState(s)
                // Unlike the other refreshes, this one passes no payload, so the whole row is
                // rebound.
                currentAdapter?.notifyItemChanged(currentPosition)
            }
        }
    }

    companion object {
        const val TEXT = "制作教程：\\n\n    1、点此输入文字\\n\n        &#160;&#160;（可以导入文档、输入/粘贴文字，或从文本模板选择）\\n\n    2、调整转语音设置\\n\n        &#160;&#160;（在下方切换主播、背景音乐，调整播放设置等）\\n\n    3、试听及保存音频"
    }
}
