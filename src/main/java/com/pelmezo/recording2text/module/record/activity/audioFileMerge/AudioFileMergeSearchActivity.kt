/*
 * Runs the search screen used when merging audio files. onCreate inflates the layout binding,
 * gives the injected view model an event dispatcher, sets the content view and calls initView.
 * initView then connects the search box, the title click and the result list to the view model's
 * listener and adapter. liveDataObservable, marked to run on ON_CREATE, maps the view model's
 * emptyHint, status and progress values onto the list, the hint layer, the subtitle text and the
 * image. createDisposables subscribes to finish-activity and start-activity events for
 * AudioFileMergeSearchViewModel's class. Each event goes to the matching on...Event handler.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge

import io.reactivex.disposables.CompositeDisposable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.SearchLayoutBinding
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AudioFileMergeSearchActivity : Hilt_AudioFileMergeSearchActivity() {

    @Inject
    lateinit var viewEventBusProvider: EventBusProvider

    @Inject
    lateinit var viewModel: AudioFileMergeSearchViewModel
    private lateinit var binding: SearchLayoutBinding

    /**
     * Both subscriptions are added to the returned CompositeDisposable.
     */
    override fun createDisposables(): CompositeDisposable =
        CompositeDisposable().apply {
            add(viewEventBusProvider.observeFinishActivity(AudioFileMergeSearchViewModel::class.java).subscribe(::onFinishActivityEvent))
            add(viewEventBusProvider.observeStartActivity(AudioFileMergeSearchViewModel::class.java).subscribe(::onStartActivityEvent))
        }

    override fun initView() {
        super.initView()

        // The callback is set before focus is requested, so input typed right after focus reaches
        // the view model.
        binding.searchView.setCallback(viewModel.searchListener)
        binding.searchView.requestInputFocus()

        binding.titleView.setOnClickListener(viewModel.clickListener)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = viewModel.adapter

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        // Each emptyHint value is a string resource id, handled as described in showState.
        viewModel.emptyHint.observe(this) { showState(it) }

        viewModel.status.observe(this) {
            // status holds a string resource id and progress a drawable resource id, so the Int
            // overloads are used.
            binding.subtitleView.setText(it)
        }

        viewModel.progress.observe(this) {
            binding.imageView.setImageResource(it)
        }
    }

    /**
     * state is a string resource id. The no-match and start-search ids hide the list and show layer
     * with that text; any other value shows the list and hides layer.
     */
    private fun showState(state: Int) {
        when (state) {
            R.string.audio_page_file_no_match -> {
                binding.recyclerView.visibility = View.GONE
                binding.layer.visibility = View.VISIBLE
                // The status observer also writes subtitleView, so whichever update runs last sets
                // the visible text.
                binding.subtitleView.text = getString(R.string.audio_page_file_no_match)
            }

            R.string.audio_files_empty_hint_start_search -> {
                binding.recyclerView.visibility = View.GONE
                binding.layer.visibility = View.VISIBLE
                binding.subtitleView.text = getString(R.string.audio_files_empty_hint_start_search)
            }

            else -> {
                // This branch does not touch the subtitle text, which keeps its last value while
                // the layer is hidden.
                binding.recyclerView.visibility = View.VISIBLE
                binding.layer.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before initView and liveDataObservable read it. Otherwise the
        // lateinit access throws.
        binding = SearchLayoutBinding.inflate(layoutInflater)
        // The view model gets its dispatcher before initView hands its listeners to the views.
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())

        setContentView(binding.root)

        initView()
    }
}
