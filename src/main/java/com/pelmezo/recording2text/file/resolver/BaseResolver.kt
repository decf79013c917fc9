/*
 * Abstract base taking a media type and a code defaulting to its code.
 */
package com.pelmezo.recording2text.file.resolver

import com.pelmezo.recording2text.export.selector.MediaType2

abstract class BaseResolver(type: MediaType2, code: Int = type.code)
