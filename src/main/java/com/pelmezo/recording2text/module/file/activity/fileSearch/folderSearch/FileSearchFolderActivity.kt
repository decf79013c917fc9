/*
 * Shows the results of a search inside one folder and lets the user open a found audio file. The
 * activity builds the data-bound layout and hands its event dispatcher to
 * FileSearchFolderViewModel. It then reacts to that view model through LiveData (loading state,
 * search text, permission requests) and through event-bus subscriptions for start-activity and
 * dialog events. Clicks on any result, file or folder, pass a storage permission request before
 * the audio review screen opens.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Observer
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.ui.PermissionReqBean
import com.pelmezo.recording2text.databinding.FolderSearchBinding
import com.pelmezo.recording2text.media.ActivityNavigator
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
class FileSearchFolderActivity : Hilt_FileSearchFolderActivity() {

    private val viewModel: FileSearchFolderViewModel by viewModels()

    @Inject
    lateinit var viewEventBusProvider: EventBusProvider

    private lateinit var binding: FolderSearchBinding

    /**
     * Reads binding, so it must run only after onCreate has assigned it. The field is emptied
     * before the search callback is attached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        binding.searchView.setText("")
        binding.searchView.setCallback(viewModel.searchCallback())
        // File rows and folder rows share one handler, so both lead to the same permission check
        // and review screen.
        viewModel.adapter.setItemClickListener { item: FileExtItem, _ ->
            this@FileSearchFolderActivity.startReviewActivityOrFolderActivity(item)
        }
        viewModel.adapter.setFolderClickListener { item: FileExtItem ->
            this@FileSearchFolderActivity.startReviewActivityOrFolderActivity(item)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        viewModel.loadingState.observe(this, Observer { state: Int -> this@FileSearchFolderActivity.updateStateView(state) })
        val searchText: LiveData<String> = viewModel.searchTextLiveData
        val editText: EditText = binding.searchView.editText
        // Copies text set by the view model into the field. onClear sets an empty string here,
        // which wipes the field.
        searchText.observe(
            this,
            Observer { s: String? -> editText.setText(s) }
        )
        viewModel.permissionRequest.observe(
            this,
            Observer { bean: PermissionReqBean -> this@FileSearchFolderActivity.onPermissionsResult(this@FileSearchFolderActivity, bean) }
        )
    }

    /**
     * The order matters: binding is assigned before anything uses it, and the view model gets its
     * dispatcher before the layout is bound to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_folder_search)
        viewModel.init(this.attachEventDispatcher())
        binding.setViewModel(viewModel)
    }

    /**
     * Both subscriptions take only events tagged with FileSearchFolderViewModel, such as the
     * DialogEvent posted by onFolderSelectClick. Returning one container lets the caller dispose
     * both together.
     */
    override fun createDisposables(): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            viewEventBusProvider.observeStartActivity(FileSearchFolderViewModel::class.java).subscribe { event ->
                this@FileSearchFolderActivity.onStartActivityEvent(event)
            }
        )
        compositeDisposable.add(
            viewEventBusProvider.observeDialog(FileSearchFolderViewModel::class.java).subscribe { event ->
                this@FileSearchFolderActivity.onDialogEvent(event)
            }
        )

        return compositeDisposable
    }

    private fun onPermissionsResult(activity: FileSearchFolderActivity, permission: PermissionReqBean) {
        // Skips the request once the activity is no longer alive, so a late LiveData value does
        // not start a request on a finishing screen.
        if (isActivityAlive(activity)) {
            activity.permissionModel.requestPermissions(activity, {
            }, permission.permissions)
        }
    }

    private fun startReviewActivityOrFolderActivity(item: FileExtItem) {
        // The file check and the navigation run inside the callback, after the storage permissions
        // are granted.
        this.permissionModel.requestPermissions(this, {
            val itemFile = File(item.filePath)
            // A missing or empty file shows an error toast instead of opening the review screen.
            if (itemFile.isMissingOrEmpty()) {
                HdToastManager.showToastRes(R.string.file_audio_invalid)
            } else {
                val filePath = itemFile.path
                ActivityNavigator.openAudioReviewFromPath(this@FileSearchFolderActivity, filePath, item, false, EnPage.FILE_FRAGMENT_PAGE)
            }
        }, PermissionCheckModel.storagePermissions)
    }

    /**
     * The state is a string resource id. For example, R.string.common_file_state_empty hides the
     * list and shows that text in pathView. Any value other than the two known ids shows the list
     * and hides the message layer.
     */
    private fun updateStateView(loadState: Int) {
        if (loadState == R.string.common_file_state_empty) {
            binding.recyclerView.visibility = View.GONE
            binding.layer.visibility = View.VISIBLE
            binding.pathView.text = this.getString(R.string.common_file_state_empty)
        } else if (loadState == R.string.common_file_state_not_exist) {
            binding.recyclerView.visibility = View.GONE
            binding.layer.visibility = View.VISIBLE
            binding.pathView.text = this.getString(R.string.common_file_state_not_exist)
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.layer.visibility = View.GONE
        }
    }
}
