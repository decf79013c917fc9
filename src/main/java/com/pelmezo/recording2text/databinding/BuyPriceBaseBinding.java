/*
 * Abstract data-binding base that keeps a nullable BuyPayViewModel for its subclass and requires
 * that subclass to implement setViewModel; localFieldCount is forwarded to ViewDataBinding.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;

public abstract class BuyPriceBaseBinding extends ViewDataBinding {
    @Nullable
    protected BuyPayViewModel viewModel;

    protected BuyPriceBaseBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * BuyPriceBinding implements this by storing the model and requesting a rebind.
     */
    public abstract void setViewModel(@Nullable BuyPayViewModel viewModel);
}
