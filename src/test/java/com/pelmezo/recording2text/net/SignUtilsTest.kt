/*
 * Pins SignUtils' string to sign, keys sorted then key=value joined by & with the secret appended.
 * sign() uses the built-in secret, and toMd5Json is expected to give the same string.
 */
package com.pelmezo.recording2text.net

import org.junit.Assert.assertEquals
import org.junit.Test

/** The signing rule every backend request rests on: sorted key=value pairs joined by & plus the secret. */
class SignUtilsTest {

    @Test
    fun keysAreSortedCaseSensitivelyAndTheSecretIsAppended() {
        // Inserted out of order; "Z" (0x5A) sorts before "a" (0x61), so uppercase keys come first.
        val params = linkedMapOf<String, Any>("timestamp" to 1700000000L, "a" to 1, "Z" to "x", "filecount" to 2)

        assertEquals("Z=x&a=1&filecount=2&timestamp=1700000000SECRET", SignUtils.signWithSecret(params, "SECRET"))
        assertEquals(SignUtils.sign(params), SignUtils.toMd5Json(params))
        assertEquals("Z=x&a=1&filecount=2&timestamp=1700000000SIGN_SECRET_PLACEHOLDER", SignUtils.sign(params))
    }

    @Test
    fun withoutParametersOnlyTheSecretIsSigned() {
        // An empty map gives no pairs and no stray &.
        assertEquals("SECRET", SignUtils.signWithSecret(HashMap(), "SECRET"))
        // joinEntries does not sort; it keeps the order it is given, b before a.
        assertEquals("b=2&a=1S", SignUtils.joinEntries(linkedMapOf<String, Any>("b" to 2, "a" to 1).entries.toList(), "S"))
    }
}
