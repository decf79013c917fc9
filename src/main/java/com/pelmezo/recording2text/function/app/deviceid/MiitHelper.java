package com.pelmezo.recording2text.function.app.deviceid;

import android.content.Context;

/**
 * Asks the device's OAID service (of the Mobile Security Alliance) for the advertising ids and
 * hands them to an AppIdsUpdater.
 * <p>
 * Stand-in for the MSA OAID SDK, which no registry serves: this device has no OAID provider, so
 * getDeviceIds answers INIT_ERROR_DEVICE_NOSUPPORT and the updater is never called.
 */
public class MiitHelper {
    /** The ids come later, through the updater. */
    public static final int INIT_INFO_RESULT_DELAY = 1008614;
    /** The device offers no OAID. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /** Starts the request; the answer code tells whether the updater will be called. */
    public int getDeviceIds(Context context) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    /** Receives the OAID. */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
