/*
 * Runs a filename search limited to one folder and passes the results to the list handling of
 * BaseFileSearchViewModel. The folder comes from a FileSearchEnterUseCase taken at ON_CREATE. Each
 * submitted query then starts two searches, one over the folder's top level and one over
 * everything below it, and each delivers its results on its own. The search callback returned here
 * drives the activity's search view, and clearing the search resets the text through
 * searchTextLiveData.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.usecase.FileSearchEnterUseCase
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.file.activity.fileSearch.BaseFileSearchViewModel
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.search.FileSearchService
import com.pelmezo.recording2text.view.search.SearchView
import javax.inject.Inject

class FileSearchFolderViewModel @Inject
    constructor(
    private val fileSearchRepository: FileSearchService,
    private val eventBusProvider: EventBusProvider,
    private val transientDataProvider: UseCaseDispatcher
) : BaseFileSearchViewModel() {
    // Observed by the activity, which copies each value into the search field.
    val searchTextLiveData = MutableLiveData<String>()
    // This is the same id the activity checks in updateStateView to show the empty message.
    override val emptyState: Int = R.string.common_file_state_empty
    // Stays null when no use case was waiting, and then a search stops right after clearState.
    private var folderName: String? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (transientDataProvider.hasUseCase(FileSearchEnterUseCase::class.java)) {
            // Only the folder name is kept from the use case.
            val useCase = transientDataProvider.takeUseCase<FileSearchEnterUseCase>(FileSearchEnterUseCase::class.java)
            folderName = useCase?.folderName
        }
    }

    //============================= 操作事件 ==============================
    private fun searchFiles(searchName: String) {
        // clearState runs before the folder check, so it runs even when no search follows.
        clearState()
        val path = folderName
        if (path == null) return
        // Top-level matches go to onSearchResult together with the query, while deeper matches go
        // to setFileList. Errors from either search go to onError.
        this.addDisposable(
            fileSearchRepository.searchFolderTop(path, searchName)
                .subscribe({ list ->
                    onSearchResult(
                        searchName,
                        list
                    )
                }) { e: Throwable ->
                    onError(
                        e
                    )
                })

        this.addDisposable(
            fileSearchRepository.searchFolderExcludingTop(path, searchName)
                .subscribe({ list ->
                    setFileList(
                        list
                    )
                }) { e: Throwable ->
                    onError(
                        e
                    )
                })
    }

    fun searchCallback(): SearchView.SearchCallback {
        return object : SearchView.SearchCallback {
            override fun onAutoSearch(data: String?) {
                //do nothing
            }

            override fun onSearch(data: String) {
                // Empty submissions are ignored. onAutoSearch does nothing, so only an explicit
                // submit starts a search.
                if (data.length > 0) {
                    searchFiles(data)
                }
            }

            override fun onClear() {
                trackHdEventButtonClick(R.string.hd_sensors_page_file_folder_search, R.string.Search, R.string.Search_Clear)
                searchTextLiveData.value = ""
            }

            override fun onFocused() {
                //do nothing
            }
        }
    }

    fun onFolderSelectClick() {
        trackHdEventButtonClick(R.string.hd_sensors_page_file_folder_search, R.string.Search, R.string.Search_Folder)
        // The event carries this view model, and the activity handles it through the dialog
        // subscription in createDisposables.
        eventBusProvider.postDialog(DialogEvent(this))
    }
}
