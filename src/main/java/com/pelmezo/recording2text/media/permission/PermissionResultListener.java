package com.pelmezo.recording2text.media.permission;

/**
 * Answer to {@link PermissionRequester#requestPermissions}: whether every permission asked for is granted.
 */
public interface PermissionResultListener {
    void onResult(boolean granted);
}
