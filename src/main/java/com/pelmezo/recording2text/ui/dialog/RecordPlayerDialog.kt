/*
 * Non-cancelable dialog that plays an audio URL while a Lottie animation runs. playUrl shows the
 * dialog and then starts both the player and the animation. The dialog closes when the player
 * reports STATE_COMPLETE or when messageText is tapped, and onDismissed releases the player.
 */
package com.pelmezo.recording2text.ui.dialog

import android.content.Context
import android.util.Log
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.LoadingDialogBinding
import com.pelmezo.recording2text.network.repository.Mp3Player
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.util.touch.setClickWithTrigger

class RecordPlayerDialog(context: Context, title: String? = null) :
    BindingDialog<LoadingDialogBinding>(context, R.layout.dialog_try_listen_short, cancelable = false) {

    /**
     * Created lazily on first use; because onDismissed reads it, dismissing without ever playing
     * creates a player only to release it.
     */
    private val player: Mp3Player by lazy {
        Mp3Player {
            Log.d("TAG", "null() called with: state = $it")
            if (it == PlayState.STATE_COMPLETE) {
                dismiss()
                binding.lottieLoading.cancelAnimation()
            }
        }
    }

    init {
        binding.messageText.setClickWithTrigger {
            dismiss()
            binding.lottieLoading.cancelAnimation()
        }
        // The layout's own title text stays unless a title is passed.
        if (title != null)
            binding.titleText.setText(title)
    }


    fun playUrl(url: String) {
        show()
        player.playVoice(url)
        binding.lottieLoading.playAnimation()
    }

    /**
     * Runs on every dismissal, whether it came from playback completion or from a tap.
     */
    override fun onDismissed() {
        super.onDismissed()
        player.release()
        binding.lottieLoading.cancelAnimation()
    }
}
