package com.pelmezo.recording2text.export.selector

/** What the main screen injects for a selection still to be answered; it holds nothing yet. */
class PendingCallback
