/*
 * Declares an empty singleton object with no members.
 */
package com.pelmezo.recording2text.network.repository.net

object GetGson
