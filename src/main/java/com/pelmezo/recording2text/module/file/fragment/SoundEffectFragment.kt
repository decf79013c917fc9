/*
 * Shows the sound effects of one classification passed in the fragment arguments, and lets the
 * user preview one effect and pick one. When the view is created it builds a repository and two
 * view models, attaches the adapter to the list, and observes the effect list. Each time that list
 * arrives it is filtered against a string-array resource, and the screen switches between the
 * placeholder container and the list. Picking an effect saves it to the database, returns it to
 * the host activity and finishes that activity. mBinding is set in onCreateView, and
 * onViewCreatedInit relies on that.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.SoundEffectAdapter
import com.pelmezo.recording2text.databinding.LinearRecyclerTextBinding
import com.pelmezo.recording2text.function.db.utils.SoundEffectListBeanDbUtil
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SoundEffectListBean
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.network.repository.PlayVoiceViewModel
import com.pelmezo.recording2text.network.repository.SoundEffect
import com.pelmezo.recording2text.network.repository.SoundEffectClassify
import com.pelmezo.recording2text.network.repository.net.SingleModule
import com.google.gson.Gson

class SoundEffectFragment : BaseFragment() {


    /**
     * Read lazily on first use; it throws if the arguments were never set, and the key must match
     * the one written by withClassify.
     */
    val classify by lazy { requireArguments().getSerializable("key.arg") as SoundEffectClassify }

    /**
     * 创建携带指定分类的新实例
     */
    fun withClassify(soundeffectclassify:SoundEffectClassify):SoundEffectFragment{
        // Builds and returns a new fragment; the receiver itself is left unchanged.
        return SoundEffectFragment().apply {
            arguments=Bundle().apply {
                putSerializable("key.arg",soundeffectclassify)
            }
        }
    }
    private lateinit var mBinding:LinearRecyclerTextBinding
    /**
     * Holds the filtered list handed to the adapter; it is cleared and refilled on every emission.
     */
    private val effects = ArrayList<SoundEffect>()

    private var playVoiceViewModel: PlayVoiceViewModel? = null
    /**
     * Created on first access, when the adapter is attached to the list, so activityContext must
     * be non-null by then.
     */
    private val adapter: SoundEffectAdapter by lazy {
        SoundEffectAdapter(activityContext!!).apply {
            setOnItemClickListener { data, pos ->
                    // 播放逻辑
                playVoiceViewModel!!.playOrPause(data,this,pos)
            }
            setOnSelectListener { data ->
              var soundEffectListBean:SoundEffectListBean=  SoundEffectListBean()

                // The state is set to paused before serializing, so the stored JSON does not
                // record a playing state.
                data.setState(PlayState.STATE_PAUSE)
                soundEffectListBean.soundEffect=Gson().toJson(data)
                soundEffectListBean.saveTime=System.currentTimeMillis()
                soundEffectListBean.soundEffectId=data.id
                soundEffectListBean.soundEffectUrl=data.urlwav
                SoundEffectListBeanDbUtil.insertOrReplace(soundEffectListBean)
                var intent= Intent()
                intent.putExtra("sound_effect",data)
                // Hands the chosen effect back under "sound_effect" with result code 11004; if the
                // fragment is detached, activity is null and neither call runs.
                activity?.setResult(11004,intent)
                activity?.finish()
            }
        }
    }

  private var soundEffectViewModel: SoundEffectViewModel? = null

    override fun onCreateInit() {
        super.onCreateInit()
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        val dataSource = SingleModule.provideUserRepository(
            SingleModule.provideNormalService(),
            SingleModule.provideLocalService(),
            SingleModule.provideText2VoiceService(),
            SingleModule.provideOcpcService(),
            SingleModule.provideSpeakerService()
        )
        soundEffectViewModel = SoundEffectViewModel(dataSource)
        playVoiceViewModel= PlayVoiceViewModel(dataSource)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(appContext)
        mBinding.recyclerView.adapter = adapter
        mBinding.container.visibility = View.VISIBLE
        mBinding.recyclerView.visibility = View.GONE
        // A zero change duration means rebinding a row, such as when its play state toggles, shows
        // no change animation.
        mBinding.recyclerView.itemAnimator!!.changeDuration = 0

        soundEffectViewModel!!.soundEffectLiveData
            .observe(this, Observer<List<SoundEffect>> {
                effects.clear()
                filterEffects(it as ArrayList<SoundEffect>)
                adapter.setSoundEffects(effects)
                if (effects.size == 0) {
                    // For classifyid "-1000" the placeholder keeps its existing text; only other
                    // classifications show the no-data string.
                    if ("-1000" != classify.classifyid) {
                        mBinding.titleView.text = getString(R.string.no_data)
                    }
                    mBinding.container.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                } else {
                    mBinding.container.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE
                }
            })
        // Requested after the observer is registered, so the first result reaches the code above.
        soundEffectViewModel!!.requestSoundEffect(classify.classifyid)
    }

    /**
     * 过滤掉不可用的音效
     */
    fun filterEffects(soundEffects: ArrayList<SoundEffect>) {
        //过滤数据
        val soundEffectNames = resources.getStringArray(R.array.NoCanUserEffect)
        // Appends only effects whose name matches no blocked name. For example, blocked ["A"] and
        // input [A, B] add just B; clearing is left to the caller.
        for (index in soundEffects.indices) {
            var isTrue = false
            for (name in soundEffectNames) {
                if (soundEffects[index].name == name) {
                    isTrue = true
                }
            }
            if (!isTrue) {
                effects.add(soundEffects[index])
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding=LinearRecyclerTextBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops preview playback whenever the fragment leaves the foreground.
        playVoiceViewModel!!.pauseAndClearBlock()
    }

}
