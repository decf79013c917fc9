/*
 * Shares a 1.5 MB file through the test backend, once as a public link and once as a private one,
 * and checks that a cancelled result request stops polling. Before each test, setUp configures the
 * app, opens the database, writes the file and stores its record, so both share tests start from
 * the same item. Those two tests wire the same five collaborators around one share service, hand
 * createShareTask two callbacks, and wait with TestBackend.runUntil until either callback has
 * fired. The third test replaces the service with a proxy and counts the calls it gets.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.PrivateShareBean
import com.pelmezo.recording2text.data.items.PublicShareBean
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.share.ShareBlockUploaderResult
import com.pelmezo.recording2text.repository.ShareApi
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Share links: the file is uploaded in blocks as a share task and the link the
 * backend gives is kept on the file's record; a private link also carries its code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareLinkTest {
    /**
     * Lazy, so the share service is first built inside a test body, after setUp has run
     * TestBackend.setUpApp.
     */
    private val api by lazy { ServiceProvider.createShareService() }
    private val responses = ResponseTransformer()
    private val schedulers = SchedulerTransformer()
    private lateinit var item: FileExtItem
    /**
     * Byte i holds i mod 251, so byte 250 is 250 and byte 251 is 0 again; each download is
     * compared with this whole array, so any missing or misplaced part of the upload fails the
     * test.
     */
    private val bytes = ByteArray(1_500_000) { (it % 251).toByte() }

    @Before
    fun setUp() {
        val app = TestBackend.setUpApp()
        GreenDaoDbManager.init(app)
        val file = File(app.filesDir, "talk.mp3").apply { writeBytes(bytes) }
        item = FileExtItem().setFilePath(file.absolutePath).setFileType("mp3")
        // The public test reads this record back by item.id after sharing, to find the link kept
        // on it.
        FileExtItemDbUtil.insertOrReplace(item)
    }

    /**
     * Blocking GET with a new client; the whole body is read into memory as bytes.
     */
    private fun fetch(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()

    @Test
    fun aPublicLinkServesTheFile() {
        var shared: PublicShareBean? = null
        var failure: Throwable? = null
        PublicShareManager(
            ShareTaskRepository(api, responses, schedulers), ShareFileBlockUploader(ShareBlockUploader(schedulers)),
            ShareResultRequest(api, responses, schedulers), ShareUploadedFileRequest(responses, schedulers, api),
            ShareInfoModifier(api, responses, schedulers)
        ).createShareTask(item, { shared = it }, { failure = it })
        TestBackend.runUntil { shared != null || failure != null }

        // Checked before shared!! so that a failed share shows its error instead of a null
        // pointer.
        assertNull(failure)
        val stored = PublicShareBean(FileExtItemDbUtil.queryItemDataById(item.id)!!)
        assertEquals(shared!!.shareurl, stored.shareurl)
        assertArrayEquals(bytes, fetch(stored.shareurl))
    }

    @Test
    fun aPrivateLinkHasItsCode() {
        var shared: PrivateShareBean? = null
        var failure: Throwable? = null
        PrivateSharePresenter(
            ShareTaskRepository(api, responses, schedulers), ShareFileBlockUploader(ShareBlockUploader(schedulers)),
            ShareResultRequest(api, responses, schedulers), ShareUploadedFileRequest(responses, schedulers, api),
            ShareInfoModifier(api, responses, schedulers)
        ).createShareTask(item, { shared = it }, { failure = it })
        TestBackend.runUntil { shared != null || failure != null }

        assertNull(failure)
        assertEquals(4, shared!!.shareCode.length)
        assertTrue(shared!!.shareTime.isNotEmpty())
        assertArrayEquals(bytes, fetch(shared!!.shareUrl))
    }

    @Test
    fun aClosedScreenStopsAskingForAPendingLink() {
        // Counts every call the proxy gets, whichever ShareApi method it was, since the lambda
        // ignores both method and arguments.
        var asked = 0
        // the backend keeps answering that the link is still being made
        val pending = Proxy.newProxyInstance(ShareApi::class.java.classLoader, arrayOf(ShareApi::class.java)) { _, _, _ ->
            asked++
            Observable.just(ShareBlockUploaderResult().apply { code = 19500 })
        } as ShareApi
        val request = ShareResultRequest(pending, responses, schedulers)
        request.requestShareResult("tag", {}, {})
        TestApp.waitFor(clockStep = Duration.ofMillis(100)) { asked >= 2 }
        // After cancel, the count must not grow over a full two-second wait, because the condition
        // never turns true.
        request.cancel()
        val before = asked
        TestApp.waitFor(seconds = 2, clockStep = Duration.ofMillis(100)) { false }
        assertEquals(before, asked)
    }
}
