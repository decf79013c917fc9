/*
 * Hosts the album picker screen. onCreate inflates the spinner-dialog layout and binds the view
 * model to the activity's event dispatcher. The ON_CREATE methods then wire a three-column image
 * grid, an album spinner and a close text view to adapters and listeners owned by
 * ImageAlbumViewModel. The view model never touches the activity directly: it posts start- and
 * finish-activity events, which createDisposables subscribes to.
 */
package com.pelmezo.recording2text.module.main.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.SpinnerDialogBinding
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ImageAlbumActivity : Hilt_ImageAlbumActivity() {
    private lateinit var binding: SpinnerDialogBinding

    @Inject
    lateinit var eventBus: EventBusProvider

    private val viewModel: ImageAlbumViewModel by viewModels()

    /**
     * Reads binding, so it relies on being dispatched after onCreate has inflated the layout;
     * reading the lateinit field earlier would throw.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun clickEvent() {
        binding.mTextView.setOnClickListener { 
            viewModel.finishActivity()
         }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initSpinner() {
        with(binding) {
            mSpinner.adapter = viewModel.spinnerAdapter
            mSpinner.onItemSelectedListener = viewModel.spinnerListener
        }
    }

    /**
     * Both streams are keyed on ImageAlbumViewModel's class, matching the events that view model
     * posts for opening the crop screen and for closing.
     */
    override fun createDisposables(): CompositeDisposable = CompositeDisposable().apply {
        add(eventBus.observeStartActivity(ImageAlbumViewModel::class.java).subscribe(::onStartActivityEvent))
        add(eventBus.observeFinishActivity(ImageAlbumViewModel::class.java).subscribe(::onFinishActivityEvent))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpinnerDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun recyclerCreate() {
        binding.mRecyclerView.run {
            // Three columns, vertical scrolling, not reversed.
            layoutManager = GridLayoutManager(this@ImageAlbumActivity, 3, RecyclerView.VERTICAL, false)
            adapter = viewModel.imageAdapter
        }
    }
}
