/*
 * Checks how AppUrls picks its base addresses from system properties. Both properties are captured
 * as each test instance is made and put back after each test, so one test's settings do not leak
 * into the rest of the JVM.
 */
package com.pelmezo.recording2text.auth

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** Every base address comes from the backend.url setting, else from backend.port on this machine. */
class AppUrlsTest {
    /**
     * JUnit makes a new instance for each test, so this holds the value from just before that test
     * ran.
     */
    private val savedUrl = System.getProperty(AppUrls.BASE_URL_PROPERTY)
    private val savedPort = System.getProperty(AppUrls.PORT_PROPERTY)

    @After
    fun restore() {
        if (savedUrl == null) System.clearProperty(AppUrls.BASE_URL_PROPERTY) else System.setProperty(AppUrls.BASE_URL_PROPERTY, savedUrl)
        if (savedPort == null) System.clearProperty(AppUrls.PORT_PROPERTY) else System.setProperty(AppUrls.PORT_PROPERTY, savedPort)
    }

    @Test
    fun theSettingPointsEveryAddressAtOneServer() {
        System.setProperty(AppUrls.BASE_URL_PROPERTY, "http://127.0.0.1:4321")

        assertEquals("http://127.0.0.1:4321/", AppUrls.getApiBaseUrl())
        assertEquals("http://127.0.0.1:4321/", AppUrls.getOssBaseUrl())
        assertEquals("http://127.0.0.1:4321/api/v4/uploadfile", AppUrls.getUploadFileUrl())
    }

    @Test
    fun withoutTheSettingTheLocalPortIsUsed() {
        System.clearProperty(AppUrls.BASE_URL_PROPERTY)
        System.setProperty(AppUrls.PORT_PROPERTY, "5555")

        // With only the port set, the address is the loopback host on that port, with a trailing
        // slash.
        assertEquals("http://127.0.0.1:5555/", AppUrls.getKuaishouApiUrl())
    }
}
