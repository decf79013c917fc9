package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.settings.VipReminderStore;

public final class BuyDialogFactory implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * Delegates to viewFactory with all three collaborators in order. The view model goes through
     * OooOO0.OooO0OO.OooO_2.OooO0Oo before it is returned.
     */
    public static VipReminderViewModel get(ViewFactory viewFactory, UserManager userManager, TokenManager tokenManager, VipReminderStore vipReminderStore) {
        VipReminderViewModel viewModel = viewFactory.createVipReminderViewModel(userManager, tokenManager, vipReminderStore);
        OooOO0.OooO0OO.OooO_2.OooO0Oo(viewModel);
        return viewModel;
    }
}
