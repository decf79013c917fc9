/*
 * Static setters that place each injected dependency directly in a non-private UserFragment field,
 * replacing any previous value with no null check.
 */
package com.pelmezo.recording2text.module.main.fragment;

import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.common.DeviceInfo;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.network.request.VipInfoRequest;
import com.pelmezo.recording2text.view.dialog.OnlineServiceDialog;

public final class UserFragmentMembersInjector {
    /**
     * Takes a DeviceInfo but stores it in buildConfigWrapper.
     */
    public static void setBuildConfigWrapper(UserFragment $this, DeviceInfo deviceInfo) {
        $this.buildConfigWrapper = deviceInfo;
    }

    public static void setOnlineServiceDialog(UserFragment $this, OnlineServiceDialog onlineServiceDialog) {
        $this.mOnlineServiceDialog = onlineServiceDialog;
    }

    /**
     * The VipInfoRequest is stored as mVipInfoRequest.
     */
    public static void setVipInfoRequest(UserFragment $this, VipInfoRequest vipInfoRequest) {
        $this.mVipInfoRequest = vipInfoRequest;
    }

    public static void setProfileUserInfo(UserFragment $this, UserManager userManager) {
        $this.profileUserInfo = userManager;
    }

    /**
     * EventBusProvider is stored in viewEventBusProvider and, below, UseCaseDispatcher in
     * transientDataProvider, matching FileFragment's field names.
     */
    public static void setViewEventBusProvider(UserFragment $this, EventBusProvider eventBusProvider) {
        $this.viewEventBusProvider = eventBusProvider;
    }

    public static void setTransientDataProvider(UserFragment $this, UseCaseDispatcher useCaseDispatcher) {
        $this.transientDataProvider = useCaseDispatcher;
    }
}
