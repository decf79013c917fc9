/*
 * Runs a suspend block on Dispatchers.IO and returns its result.
 */
package com.pelmezo.recording2text.module.record.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> Any?.ioExecute(internal: suspend () -> T): T =
    withContext(Dispatchers.IO) { internal.invoke() }
