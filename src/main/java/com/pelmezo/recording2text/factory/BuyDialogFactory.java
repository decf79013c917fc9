package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.settings.VipReminderStore;

public final class BuyDialogFactory {
    /**
     * Delegates to viewFactory with all three collaborators in order. The view model goes through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static VipReminderViewModel get(ViewFactory viewFactory, UserManager userManager, TokenManager tokenManager, VipReminderStore vipReminderStore) {
        VipReminderViewModel viewModel = viewFactory.createVipReminderViewModel(userManager, tokenManager, vipReminderStore);
        Preconditions.checkNotNullFromProvides(viewModel);
        return viewModel;
    }
}
