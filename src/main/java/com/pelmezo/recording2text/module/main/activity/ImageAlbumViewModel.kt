/*
 * Loads JPEG, PNG and HEIC images from external MediaStore on an IO thread and gives the full list
 * to the grid adapter and the distinct album labels to the spinner adapter. Choosing a spinner
 * entry filters the cached full list by that label. Tapping an image stores an ImageSelectUseCase
 * and then asks for ImageCropActivity via the event bus. Closing goes through a
 * FinishActivityEvent, from the close button or from an ImageAlbumFinishUseCase arriving through
 * the dispatcher.
 */
package com.pelmezo.recording2text.module.main.activity

import android.content.Context
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.AlbumImageBean
import com.pelmezo.recording2text.data.AlbumImageItem
import com.pelmezo.recording2text.data.enums.MimeType
import com.pelmezo.recording2text.data.usecase.ImageAlbumFinishUseCase
import com.pelmezo.recording2text.data.usecase.ImageSelectUseCase
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.FinishActivityEvent
import com.pelmezo.recording2text.provider.eventbus.events.StartActivityEvent
import com.pelmezo.recording2text.adapter.language.AlbumImageAdapter
import com.pelmezo.recording2text.adapter.language.TextSpinnerAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class ImageAlbumViewModel(
    _context: Context,
    private val eventBus: EventBusProvider,
    val transientDataProvider: UseCaseDispatcher,
) : BaseViewModel() {

    private val context by lazy { _context }

    /**
     * 相册图片的适配器
     */
    val imageAdapter = AlbumImageAdapter()

    /**
     * Spinner相册的适配器
     */
    val spinnerAdapter = TextSpinnerAdapter()

    /**
     * Spinner相册改变的事件监听
     */
    val spinnerListener: AdapterView.OnItemSelectedListener = createSpinnerListener()

    /**
     * 图片的全集
     */
    private var allImages: List<AlbumImageItem> = ArrayList()

    /**
     * 过滤相册的图片
     */
    private fun filterImages(filterKey: String) {
        // Exact, case-sensitive match of fileName, which holds the album label passed as the first
        // constructor argument in loadImages. So 相机 only matches items relabelled from Camera. No
        // match gives an empty grid, and before loading finishes allImages is empty.
        val filterImages = ArrayList<AlbumImageItem>()
        allImages.forEach { image ->
            if (image.fileName == filterKey) filterImages.add(image)
        }
        imageAdapter.setData(filterImages)
    }

    /**
     * 加载手机相册里面的图片
     */
    private fun loadImages(): Observable<AlbumImageBean> {
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 文件夹名称
            MediaStore.Images.Media.DATA // 文件路径
        )
        // Emits a single AlbumImageBean; a null cursor still emits one with an empty list and set.
        return Observable.create { emitter ->
            val list = arrayListOf<AlbumImageItem>()
            val albumHashSet = HashSet<String>()
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=?",
                arrayOf(MimeType.JPEG.getMimeTypeName(), MimeType.PNG.getMimeTypeName(), MimeType.HEIC.getMimeTypeName()),
                null
            )
            cursor?.apply {
                while (moveToNext()) {
                    val album = getString(getColumnIndex(projection[0]))
                    val path = getString(getColumnIndex(projection[1]))
                    // Rows with a missing album name or path, or whose file no longer exists on
                    // disk, are skipped.
                    if (album != null && path != null && File(path).exists()) {
                        // Camera, WeiXin and Screenshots buckets are relabelled, with the same
                        // label going into both the item and the set, so spinner entries still
                        // match items in filterImages.
                        when (album) {
                            "Camera" -> {
                                list.add(AlbumImageItem("相机", path))
                                albumHashSet.add("相机")
                            }
                            "WeiXin" -> {
                                list.add(AlbumImageItem("微信", path))
                                albumHashSet.add("微信")
                            }
                            "Screenshots" -> {
                                list.add(AlbumImageItem("截屏", path))
                                albumHashSet.add("截屏")
                            }
                            else -> {
                                list.add(AlbumImageItem(album, path))
                                albumHashSet.add(album)
                            }
                        }
                    }
                }
            }
            cursor?.close()
            emitter.onNext(AlbumImageBean(list, albumHashSet))
        }
    }

    /**
     * 创建Spinner的监听
     */
    private fun createSpinnerListener() = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Spinner entries are the album labels set in onCreate, so the selected label goes
            // straight to filterImages.
            val item: String = spinnerAdapter.getItem(position)
            filterImages(item)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    fun finishActivity() {
        val event = FinishActivityEvent(this)
        event.self()
        // Received by the activity's observeFinishActivity subscription keyed on
        // ImageAlbumViewModel.
        eventBus.postFinishActivity(event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun events() {
        imageAdapter.setOnItemClickListener {
            trackHdEventButtonClick(context, R.string.StatisticsTitleGlobal, R.string.StatisticsTitle_ImageRecognition)
            // 先穿线Ucase
            transientDataProvider.putUseCase(ImageSelectUseCase(it))
            // 打开裁剪Activity
            eventBus.postStartActivity(StartActivityEvent(this).apply {
                // The view model does not start the activity itself; the target class travels in
                // the event and is handled by the activity's start-activity subscription.
                setActivityClass(ImageCropActivity::class.java)
            })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
       // The query runs on the IO scheduler and results are applied on the main thread, where the
       // adapters are updated; errors are only printed.
       addDisposable(loadImages().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ bean ->
            val albumList = arrayListOf<String>()
            // Cached so later spinner selections filter the full set rather than the subset
            // currently shown.
            allImages = bean.list
            // Copies the set into the spinner's list; a HashSet's iteration order is unspecified,
            // so the album order in the spinner is too.
            val iterator = bean.albumHashSet.iterator()
            while (iterator.hasNext()) {
                albumList.add(iterator.next())
            }
            imageAdapter.setData(bean.list)
            spinnerAdapter.setItems(albumList)
        }, { it.printStackTrace() })
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun useCaseObservable() {
        // Every ImageAlbumFinishUseCase put into the dispatcher closes this screen by the same
        // event path as the close button.
        addDisposable( transientDataProvider.observeUseCase(ImageAlbumFinishUseCase::class.java).subscribe {
            // 关闭Activity
            finishActivity()
        })
    }
}
