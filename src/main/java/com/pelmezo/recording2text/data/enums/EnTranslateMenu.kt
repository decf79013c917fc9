/*
 * Four menu actions as plain constants: edit, copy, delete and full screen.
 */
package com.pelmezo.recording2text.data.enums

enum class EnTranslateMenu {
    MENU_EDIT,
    MENU_COPY,
    MENU_DELETE,
    MENU_FULL_SCREEN
}
