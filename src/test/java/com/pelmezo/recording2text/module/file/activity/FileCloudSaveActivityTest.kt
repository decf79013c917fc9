package com.pelmezo.recording2text.module.file.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.audio.adapter.CloudListAdapter
import com.pelmezo.recording2text.cloud.CloudFileListRequest
import com.pelmezo.recording2text.cloud.uploadToCloud
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.cloud.CloudListDataBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The cloud file list, as the file tab opens it: it shows the files of the backend's cloud space, and
 * deleting one after the confirmation removes it there and leaves the empty state.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FileCloudSaveActivityTest {
    @Test
    fun listsTheCloudFilesAndDeletesOneAfterConfirming() {
        val file = File.createTempFile("interview", ".mp3").apply { writeBytes(ByteArray(2048) { it.toByte() }); deleteOnExit() }
        uploadToCloud(file)

        val activity = Robolectric.buildActivity(FileCloudSaveActivity::class.java).setup().get()
        val list = activity.findViewById<SwipeRecyclerView>(R.id.recycler_view_record)!!
        val adapter = list.originAdapter as CloudListAdapter
        TestApp.waitFor { adapter.itemCount > 1 }
        // the row as the list shows it: the file's name and size
        val row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0)) as CloudListAdapter.ItemViewHolder
        adapter.onBindViewHolder(row, 0)
        assertEquals(file.name, row.binding.labelText.text.toString())
        assertEquals("2.00KB", row.binding.playInfo.text.toString())
        // a person sees and reaches the shown rows' controls: the download button reads its word
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.findViewById<View>(R.id.imageView9)!!.isShown)
        assertEquals(emptyList<String>(), ShownControls.faults(list))

        // the swipe menu's delete asks first; confirming deletes the file in the cloud space
        FileCloudSaveActivity::class.java.getDeclaredMethod("showDeleteConfirm", CloudListDataBean::class.java)
            .apply { isAccessible = true }.invoke(activity, adapter.getItem(0))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ok_cancel_right)!!.performClick()
        TestApp.waitFor { adapter.itemCount == 1 }

        assertEquals(1, adapter.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_body)!!.visibility)
        assertEquals(activity.getString(R.string.cloud_download_file_empty), activity.findViewById<TextView>(R.id.empty_layout)!!.text.toString())
        assertTrue(TestBackend.await(CloudFileListRequest().getFileList(1)).getOrThrow().data.isEmpty())
    }
}
