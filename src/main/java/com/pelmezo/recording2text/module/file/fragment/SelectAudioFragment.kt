/*
 * Lists background voices for an id passed in the arguments, lets the user preview them and, on
 * selection, saves the choice and closes the host activity with a result. Both view models are
 * scoped to the activity, so their playback state is shared with anything else in that activity.
 * The lazily built adapter sends taps to playVoiceViewModel.playOrPause. Selections update
 * TtsConfigStore's background settings and write a database row. onViewCreatedInit loads the
 * voices, switches the empty state and fills the adapter, and onPause stops playback.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.BackgroundVoiceAdapter
import com.pelmezo.recording2text.data.items.BackgroundSetItem
import com.pelmezo.recording2text.databinding.LinearRecyclerTextBinding
import com.pelmezo.recording2text.function.db.utils.BackgroundListBeanDbUtil
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.BackgroundListBean
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.record.presenter.BackGroundVoiceViewModel
import com.pelmezo.recording2text.network.repository.BackGroundVoice
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.network.repository.PlayVoiceViewModel
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.google.gson.Gson

class SelectAudioFragment : BaseFragment() {

    private val playVoiceViewModel: PlayVoiceViewModel by activityViewModels()
    private val backGroundVoiceViewModel: BackGroundVoiceViewModel by activityViewModels()

    private lateinit var mBinding: LinearRecyclerTextBinding

    private var backgroundVoices: ArrayList<BackGroundVoice> = arrayListOf()

    /**
     * Read lazily on first use, so the arguments must be set before onViewCreatedInit runs.
     * Missing arguments give an empty string.
     */
    private val argId: String by lazy {
        arguments?.getString("key.arg").orEmpty()
    }

    private val adapter: BackgroundVoiceAdapter by lazy {
        // activityContext!! throws if the adapter is first used while detached. Its first use is
        // in onViewCreatedInit.
        BackgroundVoiceAdapter(activityContext!!).apply {
            itemClickCallback = { data, position ->
                playVoiceViewModel.playOrPause(data, this@apply, position)
            }
            itemSelectCallback = { data ->
                val backgroundSetBean = BackgroundSetItem(TtsConfigStore.getInstance().backgroundSet).apply {
                    backgroundMusicExtPath = data.url
                    backgroundMusicName = data.name
                    enableBackgroundMusic = true
                    enableAddExtBackgroundMusic = true
                    isNewBackgroundMusic = true
                    isLocalBackgroundMusic = data.id == data.url

                }
                TtsConfigStore.getInstance().backgroundSet = backgroundSetBean
                BackgroundListBean().apply {
                    // The voice is set to paused before it is serialized to JSON, so the stored
                    // copy does not record a playing state.
                    data.setState(PlayState.STATE_PAUSE)
                    background = Gson().toJson(data)
                    backgroundId = data.id
                    backgroundUrl = data.url
                    saveTime = System.currentTimeMillis()
                    BackgroundListBeanDbUtil.insertOrReplace(this)
                }
                activity?.run {
                    // The host finishes with result code 11002 only after the settings and the
                    // database row are saved.
                    setResult(11002)
                    finish()
                }

            }
        }
    }

    override fun onCreateInit() {
        super.onCreateInit()
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(appContext)
        mBinding.recyclerView.adapter = adapter
        backGroundVoiceViewModel.getVoicesById(argId).let {
            backgroundVoices = it as ArrayList<BackGroundVoice>
        }
        if (backgroundVoices.size == 0) {
            // With no voices, any argId other than "-1000" swaps the title for the empty-music
            // text, while "-1000" keeps the layout's own title.
            if ("-1000" != argId) {
                mBinding.titleView.text = getString(R.string.combined_music_empty)
            }
            mBinding.container.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
        } else {
            mBinding.container.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }
        // A zero change duration makes row updates from playOrPause redraw at once instead of
        // animating. The !! assumes the default item animator is still set.
        mBinding.recyclerView.itemAnimator!!.changeDuration = 0
        adapter.setList(backgroundVoices)
    }

    fun newInstance(id: String): SelectAudioFragment {
        val bundle = Bundle()
        val fragment = SelectAudioFragment()

        // The bundle is attached before the id is written. This still works because the fragment
        // keeps a reference to this same Bundle object.
        fragment.arguments = bundle
        bundle.putString("key.arg", id)
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = LinearRecyclerTextBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops preview playback whenever the fragment leaves the foreground, through the shared
        // activity-scoped view model.
        playVoiceViewModel.pauseAndClearBlock()
    }

}
