/*
 * Feeds a source that fails on every subscription into retryWhen with RetryWithDelay(3, 1, "test")
 * and counts the subscriptions, which equal the attempts made. awaitDone caps each test at five
 * seconds while the delayed retries run.
 */
package com.pelmezo.recording2text.error2

import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The retry rule of the requests: only I/O failures are retried, at most maxRetries times. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RetryWithDelayTest {

    @Test
    fun ioFailuresAreRetriedUpToTheLimit() {
        var attempts = 0
        // defer runs the block again on each resubscription, so attempts counts the first try plus
        // every retry.
        val error = Observable.defer { attempts++; Observable.error<String>(IOException("down")) }
            .retryWhen(RetryWithDelay(3, 1, "test"))
            .test().awaitDone(5, TimeUnit.SECONDS)

        error.assertError(IOException::class.java)
        // One first attempt plus three retries makes 4, after which the IOException reaches the
        // subscriber.
        assertEquals(4, attempts)
    }

    @Test
    fun otherFailuresAreNotRetried() {
        var attempts = 0
        Observable.defer { attempts++; Observable.error<String>(IllegalStateException("bad answer")) }
            .retryWhen(RetryWithDelay(3, 1, "test"))
            .test().awaitDone(5, TimeUnit.SECONDS)
            .assertError(IllegalStateException::class.java)
        // A failure that is not an IOException passes straight through, so only the first attempt
        // runs.
        assertEquals(1, attempts)
    }
}
