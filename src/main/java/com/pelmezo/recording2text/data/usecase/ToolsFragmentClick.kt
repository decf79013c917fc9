/*
 * Wraps one EnToolsFragmentClick value as a UseCase; it is not a data class.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick

class ToolsFragmentClick(val click: EnToolsFragmentClick) : UseCase
