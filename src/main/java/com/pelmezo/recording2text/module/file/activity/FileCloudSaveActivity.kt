/*
 * Shows the user's cloud-stored files in a swipeable, paged list that can be filtered by a search
 * keyword, and lets each file be downloaded or deleted. Loading starts in setupRecyclerView with
 * page 1 and continues when the list is scrolled to its end. Whether the plain file list or the
 * search service is queried depends on the current search text. Both paths funnel into updateList,
 * which replaces or appends adapter rows and switches between the list and an empty-state panel.
 * Downloads go through a storage-permission request first. Deletes go through a confirmation
 * dialog built when the lifecycle reaches ON_CREATE, with the chosen row held in pendingDeleteBean
 * until the user confirms.
 */
package com.pelmezo.recording2text.module.file.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.api.ServiceException
import com.pelmezo.recording2text.cloud.CloudFileListRequest
import com.pelmezo.recording2text.cloud.CloudSearchRequest
import com.pelmezo.recording2text.api.request.cloud.delete.CloudFileDeleteRepository
import com.pelmezo.recording2text.api.request.cloud.download.CloudFileDownloadModel
import com.pelmezo.recording2text.common.keyboard.KeyboardVisibilityObserver
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.databinding.SearchPageBinding
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.audio.adapter.CloudListAdapter
import com.pelmezo.recording2text.network.beans.cloud.CloudListDataBean
import com.pelmezo.recording2text.network.beans.cloud.CloudListResult
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.search.SearchView
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.pelmezo.recording2text.util.DensityUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Acts as the adapter's click listener and the search view's callback, so one instance owns the
 * list, the search box and both request flows.
 */
@AndroidEntryPoint
class FileCloudSaveActivity : Hilt_FileCloudSaveActivity(), CloudListAdapter.OnItemClickListener,
    SearchView.SearchCallback {
    @Inject
    lateinit var mCloudFileListService: CloudFileListRequest

    @Inject
    lateinit var mCloudSearchListService: CloudSearchRequest

    @Inject
    lateinit var mCloudFileDeleteService: CloudFileDeleteRepository
    private lateinit var binding: SearchPageBinding
    /**
     * Built at field initialisation with this activity as its item-click listener.
     */
    private val cloudFileAdapter = CloudListAdapter(this)

    /**
     * Taken from the "key.data" extra in initData and handed unchanged to every download.
     */
    private var intentData: String? = null

    /**
     * The next page to fetch for the unfiltered list and for search results, kept separately.
     * resetPaging sets both back to 1 and re-arms hasMore.
     */
    private var listPage = 1
    private var searchPage = 1
    private var hasMore = true

    private val keyboardVisibilityObserver: KeyboardVisibilityObserver by lazy { KeyboardVisibilityObserver() }

    /**
     * Created on the first download and reused afterwards; onDestroy resets it.
     */
    private var fileDownloader: CloudFileDownloadModel? = null

    /**
     * The row picked for deletion, held while the confirmation dialog is open and cleared only
     * after a successful delete.
     */
    private var pendingDeleteBean: CloudListDataBean? = null
    private var deleteConfirmDialog: OkCancelDialog? = null

    /**
     * Auto-search and the search button do the same thing: stop any refresh spinner, set the
     * adapter's keyword, and reload from page 1 as a refresh.
     */
    override fun onAutoSearch(keyword: String) {
        binding.refreshLayout.isRefreshing = false
        cloudFileAdapter.setKeyword(keyword)
        resetPaging()
        loadData(true)
    }

    /**
     * 搜索按钮
     */
    override fun onSearch(keyword: String) {
        binding.refreshLayout.isRefreshing = false
        cloudFileAdapter.setKeyword(keyword)
        resetPaging()
        loadData(true)
    }

    /**
     * 申请权限后下载云端文件
     */
    override fun onItemClick(bean: CloudListDataBean, position: Int) {
        trackTask(R.string.sensors_task_cloud_download)
        Logger.writeLog("FileCloudSaveActivity", "onFileCloudSaveAdapterDownload ")
        // The download starts only from the permission callback.
        permissionModel.requestStoragePermissions(this) { onCloudFileAdapterDownload(bean) }
    }

    /**
     * 下载云端文件
     */
    private fun onCloudFileAdapterDownload(bean: CloudListDataBean) {
        if (null == fileDownloader) {
            fileDownloader = CloudFileDownloadModel(this)
        }
        fileDownloader?.startDownload(bean, intentData)
    }

    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering the activity as an observer is what makes initDialog and initListener run on
        // ON_CREATE; both use binding, which is assigned below.
        lifecycle.addObserver(this)

        binding = SearchPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()

        initView()

        initRequest()
    }

    private fun loadData(isRefresh: Boolean) {
        val keyword = binding.searchView.searchCondition
        // Only characters up to and including space are trimmed for this check, so a keyword of "
        // " still loads the plain file list. A non-blank keyword is passed to the search
        // untrimmed.
        if (TextUtils.isEmpty(keyword.trim { it <= ' ' }.toString())) {
            requestFileList(listPage, isRefresh)
        } else {
            requestSearchList(binding.searchView.searchCondition, isRefresh)
        }
    }

    private fun requestFileList(page: Int, isRefresh: Boolean) {
        // The page is passed in by the caller, but searchPage is read directly in
        // requestSearchList.
        val subscription = mCloudFileListService.getFileList(page)
            .subscribe(
                { result -> handleListResult(result, isRefresh) },
                { throwable -> showError(throwable) },
                { setLoadFinished() }
            )
        // Tied to the activity's disposables so the subscription does not outlive the screen.
        addDisposable(subscription)
    }

    private fun requestSearchList(keyword: String, isRefresh: Boolean) {
        binding.refreshLayout.isRefreshing = true
        val subscription = mCloudSearchListService.searchFiles(keyword, searchPage)
            .subscribe(
                { result -> onListLoaded(result, isRefresh) },
                { throwable -> showError(throwable) },
                { setLoadFinished() }
            )
        addDisposable(subscription)
    }

    private fun handleListResult(result: CloudListResult, isRefresh: Boolean) {
        binding.refreshLayout.isRefreshing = false
        // A page with fewer than 20 items, or a count of exactly 20, ends paging. For example, 15
        // items stop further loads, while 20 items with a count of 45 keep hasMore true and move
        // listPage from 1 to 2.
        if (ListUtils.size(result.data) < 20 || result.count == 20) {
            hasMore = false
            setLoadFinished()
        }
        // Advanced even on the last page; resetPaging restores it before the next refresh.
        listPage++
        updateList(result.data, isRefresh)
    }

    private fun onListLoaded(result: CloudListResult, isRefresh: Boolean) {
        binding.refreshLayout.isRefreshing = false
        // Same end-of-paging rule as handleListResult, applied to the search page counter instead.
        if (ListUtils.size(result.data) < 20 || result.count == 20) {
            hasMore = false
            setLoadFinished()
        }
        searchPage++
        updateList(result.data, isRefresh)
    }

    private fun updateList(items: List<CloudListDataBean>, isRefresh: Boolean) {
        // On refresh an empty result clears the adapter and switches to the empty state. A
        // non-empty result replaces all items, and a non-refresh load appends.
        if (isRefresh) {
            if (ListUtils.isEmpty(items)) {
                cloudFileAdapter.clearItems()
                showEmptyState()
            } else {
                cloudFileAdapter.clearItems()
                cloudFileAdapter.addItems(items)
                showListView()
            }
            updateLoadMoreVisibility()
        } else {
            cloudFileAdapter.addItems(items)
        }
    }

    private fun setLoadFinished() {
        // Load state 2 is set when a request completes and when paging ends; loadMore sets 1
        // before each follow-up request.
        cloudFileAdapter.setLoadState(2)
    }

    private fun updateLoadMoreVisibility() {
        // The footer needs more than one adapter row to appear.
        if (cloudFileAdapter.itemCount > 1) {
            binding.footerView.visibility = View.VISIBLE
        } else {
            binding.footerView.visibility = View.GONE
        }
    }

    private fun showEmptyState() {
        binding.recyclerView.visibility = View.INVISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        // The icon and message depend on the search text. Non-VIP users also see animationView,
        // which opens the pay screen.
        if (TextUtils.isEmpty(binding.searchView.searchCondition)) {
            binding.iconView.setImageResource(R.drawable.icon_no_file)
            binding.statusView.setText(R.string.cloud_download_file_empty)
        } else {
            binding.iconView.setImageResource(R.drawable.icon_search_no_result)
            binding.statusView.setText(R.string.no_search_result)
        }
        if (UserManager.getInstance().isVip()) {
            binding.animationView.visibility = View.GONE
        } else {
            binding.animationView.visibility = View.VISIBLE
        }
    }

    private fun showListView() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.animationView.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
    }

    private fun showError(throwable: Throwable) {
        if (throwable is ServiceException) {
            // Service errors show the server's message; any other throwable shows a generic
            // string. Both paths stop the refresh spinner.
            Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, getString(R.string.pay_complete_unknow_error), Toast.LENGTH_SHORT)
                .show()
        }
        binding.refreshLayout.isRefreshing = false
    }

    private fun loadMore() {
        // Once a short page has cleared hasMore, scrolling to the end sends no more requests until
        // a refresh or a new search.
        if (hasMore) {
            cloudFileAdapter.setLoadState(1)
            loadData(false)
        }
    }

    private fun resetPaging() {
        hasMore = true
        searchPage = 1
        listPage = 1
    }

    /**
     * 返回
     */
    private fun onBackClicked() {
        // Calls finish after onBackPressed as well, so the activity closes even if back handling
        // does not.
        this.onBackPressed()
        this.finish()
    }

    /**
     * 参数
     */
    override fun initData() {
        intentData = intent.getStringExtra("key.data")
    }

    /**
     * 视图控件
     */
    override fun initView() {
        binding.titleBar.titleText.setText(R.string.menu_txt)

        binding.recyclerView.run {
            setupRecyclerView(this)
        }

        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#097CF6"))
        // Pull-to-refresh reuses the search path, which resets both page counters and reloads page
        // 1 for the current text.
        binding.refreshLayout.setOnRefreshListener {
            val searchText = binding.searchView.searchCondition
            onSearch(searchText)
        }

        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(true)
        keyboardVisibilityObserver.addLayoutListener(this)

        // The footer is hidden while the soft keyboard is visible and recomputed from the row
        // count when it closes.
        keyboardVisibilityObserver.visibility.observe(this) { isVisible ->
            if (isVisible) {
                binding.footerView.visibility = View.GONE
            } else {
                updateLoadMoreVisibility()
            }
        }
    }

    private fun setupRecyclerView(recyclerView: SwipeRecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Each row gets a single right-side menu item, a 70dp-wide delete button, so menuPosition
        // 0 on the right side always means delete.
        val mSwipeMenuCreator = SwipeMenuCreator { _: SwipeMenu?, rightMenu: SwipeMenu, _: Int ->
            val deleteItem = SwipeMenuItem(this)
            deleteItem.setWidth(DensityUtils.dp2px(70f))
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            deleteItem.setText(R.string.delete)
            deleteItem.setTextColor(Color.parseColor("#FFFFFF"))
            deleteItem.setTextSize(14)
            deleteItem.setBackgroundColor(Color.parseColor("#FF3B32"))
            rightMenu.addMenuItem(deleteItem)
        }
        recyclerView.setSwipeItemMenuEnabled(true)
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator)
        recyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            val direction = menuBridge.direction
            val menuPosition = menuBridge.position
            when (direction) {
                SwipeRecyclerView.RIGHT_DIRECTION -> {
                    Logger.logInfo("FileCloudSaveActivity", "右侧 position:$adapterPosition menuPosition$menuPosition")
                    // The row is looked up by adapter position at click time, after any earlier
                    // removals.
                    val bean = cloudFileAdapter.getItem(adapterPosition)
                    if (menuPosition == 0) {
                        showDeleteConfirm(bean)
                    }
                }

                SwipeRecyclerView.LEFT_DIRECTION -> {
                    Logger.logInfo("FileCloudSaveActivity", "左侧 position:$adapterPosition menuPosition$menuPosition")
                }
            }
        }
        recyclerView.adapter = cloudFileAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition =
                        layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager.itemCount
                    // A load-more fires only when scrolling stops with the last row fully visible
                    // and more than one row present. For example, with itemCount 21 the last
                    // visible position must be 20.
                    if (lastVisibleItemPosition == itemCount - 1 && itemCount > 1) {
                        Logger.writeLog("FileCloudSaveActivity", "onLoadMore $listPage")
                        // Settles at most once per 500 ms, so repeated idle events at the bottom
                        // do not send duplicate page requests.
                        val onLoadPass = ClickThrottle.isIntervalPassed(500L)
                        if (!onLoadPass) return
                        loadMore()
                    }
                }
            }
        })
        // The first page is requested here, at the end of list setup, with the spinner shown.
        binding.refreshLayout.isRefreshing = true
        loadData(true)
    }

    private fun showDeleteConfirm(bean: CloudListDataBean) {
        pendingDeleteBean = bean
        // If the dialog has not been built yet, nothing is shown, but the bean is still stored.
        val dialog = deleteConfirmDialog
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initDialog() {
        // Built only once even if ON_CREATE were delivered again. The cancel button only closes
        // the dialog and leaves pendingDeleteBean set until another row is chosen.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = OkCancelDialog(this)
                .setContent(getString(R.string.dialog_delete_a_file_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))
            deleteConfirmDialog?.setCallback(object : OkCancelDialog.Callback {
                override fun onLeftButtonClick() {
                }

                override fun onRightButtonClick() {
                    val bean = pendingDeleteBean
                    if (bean != null) {
                        deleteFile(bean)
                    }
                }
            })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initListener() {
        binding.titleBar.backButton.setOnClickListener { v ->
            onBackClicked()
        }

        // The animation view acts as an upgrade prompt, opening the pay screen with the cloud-list
        // title and this source page.
        binding.animationView.setOnClickListener { v ->
            val tittle: String = getString(R.string.statistic_title_cloud_list_1)
            PayActivityLauncher.launchPayWithTitle(
                this,
                tittle,
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    /**
     * 删除文件
     */
    private fun deleteFile(requestBean: CloudListDataBean) {
        trackTask(R.string.sensors_task_cloud_delete)
        // On success the deleted bean from the service drives the row removal; on failure the
        // error toast is shown and the row stays.
        val subscription = mCloudFileDeleteService.deleteCloudFile(requestBean)
            .subscribe(
                { deletedBean -> onDeleteSuccess(deletedBean) },
                { throwable -> showError(throwable) }
            )
        addDisposable(subscription)
    }

    private fun onDeleteSuccess(bean: CloudListDataBean?) {
        HdToastManager.showToastRes(R.string.batch_delete_success)
        Logger.writeLog("FileCloudSaveActivity", "onCloudFileDeleteReqComplete " + bean)
        if (bean != null) {
            // Only a non-null bean from the service removes the row and clears the pending choice.
            cloudFileAdapter.removeItem(bean)
            pendingDeleteBean = null
        }
        // The empty state is drawn here directly rather than through showEmptyState, so the
        // non-VIP animation view is not changed. The adapter always counts its loading row, so
        // one item left means no file is.
        if (cloudFileAdapter.itemCount <= 1) {
            binding.recyclerView.visibility = View.INVISIBLE
            binding.contentLayout.visibility = View.VISIBLE
            if (TextUtils.isEmpty(binding.searchView.searchCondition)) {
                binding.iconView.setImageResource(R.drawable.icon_no_file)
                binding.statusView.setText(R.string.cloud_download_file_empty)
            } else {
                binding.iconView.setImageResource(R.drawable.icon_search_no_result)
                binding.statusView.setText(R.string.no_search_result)
            }
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }
        updateLoadMoreVisibility()
    }

    override fun onDestroy() {
        // The downloader is reset before the superclass teardown so an active download is stopped
        // while the activity still exists.
        if (fileDownloader != null) {
            fileDownloader?.reset()
        }
        super.onDestroy()
    }

    /**
     * Focus and clear events from the search view need no handling here; clearing the text reaches
     * the list through the search callbacks instead.
     */
    override fun onFocused() {
    }

    override fun onClear() {
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so after returning from the pay screen opened by
        // animationView the prompt matches the current VIP state.
        if (UserManager.getInstance().isVip()) {
            binding.animationView.visibility = View.GONE
        } else {
            binding.animationView.visibility = View.VISIBLE
        }
    }
}
