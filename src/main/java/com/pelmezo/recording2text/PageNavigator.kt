package com.pelmezo.recording2text

/** The screens' navigator under the name some callers use. */
typealias PageNavigator = com.pelmezo.recording2text.media.ActivityNavigator
