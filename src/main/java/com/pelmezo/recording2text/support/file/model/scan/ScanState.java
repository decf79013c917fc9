/*
 * Names the three stages of a file scan: awaiting initialization, in progress, and done.
 */
package com.pelmezo.recording2text.support.file.model.scan;

public enum ScanState {
    NEED_INIT,
    SCANNING,
    SCANNED
}
