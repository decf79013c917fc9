/*
 * Checks whether two fixed third-party packages are installed, and starts each one's launcher
 * activity by explicit component name. Each query treats a NameNotFoundException from
 * PackageManager as not installed. Launching does no installation check of its own, so a caller
 * can run the matching query first.
 */
package com.pelmezo.recording2text.util.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

fun Context.queryQqInstalled(): Boolean {
  val packageManager = this.packageManager
  return try {
    packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_GIDS) != null
  } catch (e: PackageManager.NameNotFoundException) {
    e.printStackTrace()
    false
  }
}

fun Context.queryWeChatInstalled(): Boolean {
  val packageManager = this.packageManager
  return try {
    packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS) != null
  } catch (e: PackageManager.NameNotFoundException) {
    e.printStackTrace()
    false
  }
}

fun Context.launchApp(pkg: String, cls: String) {
  val intent = Intent()
  val cn = ComponentName(pkg, cls)
  intent.action = Intent.ACTION_MAIN
  intent.addCategory(Intent.CATEGORY_LAUNCHER)
  // NEW_TASK allows the start from a non-Activity Context, such as an Application.
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  intent.component = cn
  // Throws ActivityNotFoundException if the named component does not exist on the device.
  this.startActivity(intent)
}

fun Context.launchQq() {
  launchApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.HomeActivity")
}

fun Context.launchWeChat() {
  launchApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
}
