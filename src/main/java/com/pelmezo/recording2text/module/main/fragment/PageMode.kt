/*
 * Two page modes; PermissionCheckModel passes the chosen one to its permission dialog.
 */
package com.pelmezo.recording2text.module.main.fragment

enum class PageMode {
    Default,
    UserInfoEdit
}
