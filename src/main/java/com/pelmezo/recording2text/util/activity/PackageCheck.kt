/*
 * Plain-function wrappers that pass a Context to the installation queries in AppLauncher, for
 * callers that do not use extension syntax.
 */
package com.pelmezo.recording2text.util.activity

import android.content.Context

fun isQqInstalled(context: Context): Boolean {
  return context.queryQqInstalled()
}

fun isWeChatInstalled(context: Context): Boolean {
  return context.queryWeChatInstalled()
}
