package com.pelmezo.recording2text.module.file.activity.fileSearch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.SearchFileAdapter
import com.pelmezo.recording2text.data.enums.LoadStates
import com.pelmezo.recording2text.data.items.SearchFileItem
import com.pelmezo.recording2text.data.ui.PermissionReqBean
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ViewEmitter
import com.pelmezo.recording2text.util.Logger

/**
 * Shared part of the file search screens. A search runs in two parts: the first results (shown at
 * once with the query highlighted) and the rest (appended below). loadingState holds the string
 * id of the message to show instead of the list, or 0 to show the list.
 */
abstract class BaseFileSearchViewModel : BaseViewModel() {

    val adapter = SearchFileAdapter()
    val loadingState = MutableLiveData(0)
    val permissionRequest = MutableLiveData<PermissionReqBean>()

    /** Message shown when a search finds nothing. */
    protected open val emptyState: Int = R.string.txt_no_music_file

    private var lastSearchName: String = ""
    private var topResultCount = 0

    fun init(emitter: ViewEmitter) {
        bindViewCallbackEmitter(emitter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initBaseListener() {
        adapter.setRetryListener { adapter.setLoadState(LoadStates.LOADING) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        adapter.setLoadState(adapter.getLoadState())
    }

    /** Empties the list and shows the loading message until the first results arrive. */
    protected fun clearState() {
        topResultCount = 0
        adapter.setResults("", emptyList())
        adapter.setLoadState(LoadStates.LOADING)
        loadingState.value = R.string.txt_loading
    }

    protected fun onSearchResult(searchName: String, list: List<SearchFileItem>) {
        lastSearchName = searchName
        topResultCount = list.size
        adapter.setResults(searchName, list)
        loadingState.value = if (list.isEmpty()) emptyState else 0
    }

    protected fun setFileList(list: List<SearchFileItem>) {
        adapter.appendItems(list)
        if (list.isNotEmpty()) {
            loadingState.value = 0
        } else if (topResultCount == 0) {
            loadingState.value = emptyState
        }
    }

    protected fun onError(e: Throwable) {
        Logger.logWtf("BaseFileSearchViewModel", "search $lastSearchName failed: $e")
        adapter.setLoadState(LoadStates.LOAD_ERROR)
        if (e is SecurityException) {
            permissionRequest.value = PermissionReqBean(PermissionCheckModel.storagePermissions)
        }
        loadingState.value = emptyState
    }
}
