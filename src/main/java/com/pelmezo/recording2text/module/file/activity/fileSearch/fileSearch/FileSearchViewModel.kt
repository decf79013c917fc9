/*
 * Holds the search query and runs the searches for the file search screen. The search box callback
 * passes a non-empty query to search. search clears the previous state, then subscribes to two
 * repository streams: top matches and the remaining files. The cancel action posts a finish event,
 * which the activity turns into closing the screen.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.file.activity.fileSearch.BaseFileSearchViewModel
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.FinishActivityEvent
import com.pelmezo.recording2text.search.FileSearchService
import com.pelmezo.recording2text.view.search.SearchView

class FileSearchViewModel constructor(
        resourceProvider: ResourceProvider,
        private val fileSearchRepository: FileSearchService,
        private val eventBusProvider: EventBusProvider
) : BaseFileSearchViewModel() {

    val searchText = MutableLiveData<String>()

    /**
     * The getter builds a new callback object on every read, so callers should read it once and
     * keep it.
     */
    val searchViewCallback: SearchView.SearchCallback
        get() = object : SearchView.SearchCallback {
            override fun onAutoSearch(data: String?) {

            }

            override fun onClear() {
                trackHdEventButtonClick(R.string.event_group_file, R.string.page_file_local_search, R.string.event_item_click_file_search_clear)
                // An empty string reaches the activity's observer, which clears the edit text.
                searchText.value = ""
            }

            override fun onFocused() {

            }

            override fun onSearch(data: String) {
                // An empty query is ignored and the current results stay in place.
                if (data.isNotEmpty()) {
                    search(data)
                }
            }
        }

    private fun search(searchName: String) {
        // Old state is cleared before new subscriptions start, so results from the previous query
        // are not mixed in.
        clearState()

        // The two streams are subscribed independently. Top matches go with their query to
        // onSearchResult, and the rest go to setFileList. Errors from either stream go to onError.
        val searchTrackedDisposable = fileSearchRepository.searchAllTop(searchName).subscribe({ onSearchResult(searchName, it) }, this::onError)
        addDisposable(searchTrackedDisposable)

        val searchFileDisposable = fileSearchRepository.searchAllExcludingTop(searchName).subscribe(this::setFileList, this::onError)
        addDisposable(searchFileDisposable)
    }

    fun onSearchButtonClick() {
        trackHdEventButtonClick(R.string.event_group_file, R.string.page_file_local_search, R.string.event_item_click_file_search_cancel)
        // Posting with this as the source lets the activity's observeFinishActivity filter for
        // FileSearchViewModel pick it up.
        eventBusProvider.postFinishActivity(FinishActivityEvent(this))
    }
}
