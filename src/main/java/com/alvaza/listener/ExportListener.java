package com.alvaza.listener;

/** Progress and end of an export. */
public interface ExportListener {
    void onExportStart();

    /** progress of max (1000), on the main thread; the answer is not used. */
    boolean onExporting(int progress, int max);

    /** result is BaseVirtual.RESULT_SUCCESS or above on success, an error or WHAT_EXPORT_CANCEL otherwise. */
    void onExportEnd(int result, int extra, String path);
}
