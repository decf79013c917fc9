/*
 * Runs a file search screen: the view model owns the query, loading state and result adapter, and
 * this activity renders them and handles taps. A tapped item becomes either a folder drill-down or
 * an audio review. Both paths run only once storage permissions are granted. The view model asks
 * for finish or start actions through event bus posts keyed by FileSearchViewModel. The activity
 * subscribes to those posts in createDisposables.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.FileSearchEnterUseCase
import com.pelmezo.recording2text.databinding.FileSearchBinding2
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.util.file.isMissingOrEmpty
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class FileSearchActivity : Hilt_FileSearchActivity() {

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and outlives
     * configuration changes such as rotation.
     */
    private val viewModel: FileSearchViewModel by viewModels()

    private lateinit var binding: FileSearchBinding2

    @Inject
    lateinit var viewEventBusProvider: EventBusProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_search)
        // init receives the activity's event dispatcher before setViewModel, so the layout is
        // bound to a model that is already initialised.
        viewModel.init(attachEventDispatcher())
        binding.setViewModel(viewModel)
    }

    private fun startReviewActivityOrFolderActivity(item: FileExtItem) {
        // The body runs only inside the granted callback, so nothing opens until storage
        // permissions are held.
        permissionModel.requestPermissions(this, {
            val file = File(item.filePath)
            // For a folder item with filePath "/x/Recordings", the use case stored for
            // FileSearchFolderActivity carries only the last path segment, "Recordings".
            if (item.isDbFolder) {
                transientDataProvider.putUseCase(FileSearchEnterUseCase(file.name))
                val intent = Intent(this, FileSearchFolderActivity::class.java)
                startActivity(intent)
            } else {
                // A file that is missing or empty shows a toast instead of opening the review
                // screen.
                if (file.isMissingOrEmpty()) {
                    HdToastManager.showToastRes(R.string.file_broken_alter)
                } else {
                    ActivityNavigator.openAudioReview(
                        context = this,
                        path = file.path,
                        clickedItem = item,
                        isSimple = false,
                        page = EnPage.FILE_FRAGMENT_PAGE
                    )
                }
            }
        }, PermissionCheckModel.storagePermissions)
    }

    /**
     * These ON_CREATE handlers read binding, so the lateinit field must already be set in onCreate
     * or access throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        binding.searchView.requestInputFocus()
        binding.searchView.setCallback(viewModel.searchViewCallback)
        // Item clicks and folder clicks both go through the same permission-gated routing method.
        viewModel.adapter.setItemClickListener { item, _ -> startReviewActivityOrFolderActivity(item) }
        viewModel.adapter.setFolderClickListener(::startReviewActivityOrFolderActivity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        // loadingState carries a string resource id, which updateViewState maps to the visible
        // layer.
        viewModel.loadingState.observe(this) {
            updateViewState(it)
        }
        val editText = binding.searchView.editText
        // Pushes the view model's text into the search box; onClear sets "" so the box empties.
        viewModel.searchText.observe(this) {
            editText.setText(it)
        }
        viewModel.permissionRequest.observe(this) {
            // Skips the permission request when the activity is no longer alive, because a
            // delivery can arrive during teardown.
            if (isActivityAlive(this)) {
                permissionModel.requestPermissions(this, {}, it.permissions)
            }
        }
    }

    override fun createDisposables(): CompositeDisposable {
        val disposables = CompositeDisposable()
        // Only events tagged with FileSearchViewModel reach this screen, such as the
        // FinishActivityEvent posted by onSearchButtonClick.
        disposables.add(viewEventBusProvider.observeFinishActivity(FileSearchViewModel::class.java).subscribe(this::onFinishActivityEvent))
        disposables.add(viewEventBusProvider.observeStartActivity(FileSearchViewModel::class.java).subscribe(this::onStartActivityEvent))
        return disposables
    }

    // Shows the message layer for a known status text, otherwise the result list
    private fun updateViewState(page: Int) {
        when (page) {
            R.string.txt_loading -> {
                binding.recyclerView.visibility = View.GONE
                binding.layer.visibility = View.VISIBLE
                binding.pathView.text = getString(R.string.txt_loading)
            }
            R.string.txt_no_music_file -> {
                binding.recyclerView.visibility = View.GONE
                binding.layer.visibility = View.VISIBLE
                binding.pathView.text = getString(R.string.txt_no_music_file)
            }
            else -> {
                // Any other value, for example 0 or a result-ready id, hides the message layer and
                // shows the list.
                binding.recyclerView.visibility = View.VISIBLE
                binding.layer.visibility = View.GONE
            }
        }
    }


}
