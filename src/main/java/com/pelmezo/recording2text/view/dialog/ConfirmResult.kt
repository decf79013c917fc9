package com.pelmezo.recording2text.view.dialog

/** The choice made in an exit confirmation: leave, stay, or the third button (save). */
enum class ConfirmResult { Ok, Cancel, Other }
