package com.pelmezo.recording2text.api

/** A request the backend answered with a failure, carrying the text shown to the user. */
class ServiceException(message: String?) : RuntimeException(message)
