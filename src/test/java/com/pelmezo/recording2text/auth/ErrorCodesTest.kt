/*
 * Pins ErrorCodes' two helpers. parseCode turns a code string into an int and falls back to
 * 9000003 for empty or non-numeric text. isConnectionError accepts the four listed codes and
 * rejects both that fallback and 10000.
 */
package com.pelmezo.recording2text.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Error-code mapping: unparsable codes fall back to 9000003; only four codes are connection errors. */
class ErrorCodesTest {

    @Test
    fun unparsableCodesFallBackToTheParseError() {
        assertEquals(0, ErrorCodes.parseCode("0"))
        assertEquals(28001, ErrorCodes.parseCode("28001"))
        assertEquals(9000003, ErrorCodes.parseCode(""))
        assertEquals(9000003, ErrorCodes.parseCode("ok"))
    }

    @Test
    fun onlyTheConnectionCodesAreConnectionErrors() {
        for (code in intArrayOf(28000, 28001, 28002, 10061)) assertTrue(ErrorCodes.isConnectionError(code))
        assertFalse(ErrorCodes.isConnectionError(9000003))
        assertFalse(ErrorCodes.isConnectionError(10000))
    }
}
