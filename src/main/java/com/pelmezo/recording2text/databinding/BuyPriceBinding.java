/*
 * Binds a price purchase option to BuyPayViewModel. The root LinearLayout and its price, name and
 * action TextViews turn selected when the selected VIP type LiveData equals getPriceVipType, and a
 * click on the root calls onPriceItemClick. dirtyFlags collects the reasons to rebind: 1 when the
 * observed LiveData changes, 2 when setViewModel runs, 4 on invalidateAll. executeBindings
 * consumes and clears those reasons and updates only the parts they require, so these methods
 * share that one field under a lock on this binding.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.data.enums.EnVipType;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class BuyPriceBinding extends BuyPriceBaseBinding implements PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Left null because every mapped view here is a bound one, so the four-slot array from
     * mapBindings needs no id-only entries.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView actionText;
    @NonNull
    private final View.OnClickListener clickCallback;
    /**
     * The -1 start value is replaced by 4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public BuyPriceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private BuyPriceBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(
                bindingComponent,
                root,
                1);
        // Slots 0 to 3 are the root, price, name and action views in that order; each view's tag
        // is cleared after it is stored.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[1];
        this.priceText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.actionText = (TextView) bindings[3];
        this.actionText.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll, because the first executeBindings pass sets it on the
        // root.
        this.clickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    private boolean onVipTypeChanged(MutableLiveData<EnVipType> vipType, int fieldId) {
        // Only fieldId 0 raises bit 1 and returns true so a rebind is scheduled; any other id
        // reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int position, @NonNull View v) {
        // Ignores position and view; nothing happens until a view model is set.
        final BuyPayViewModel viewModel = super.viewModel;
        boolean viewModelNull = viewModel != null;
        if (viewModelNull) {
            viewModel.onPriceItemClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting the flags inside the lock ensures a change arriving during
            // this pass is handled by the next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final BuyPayViewModel viewModel = super.viewModel;
        LiveData<EnVipType> vipTypeLiveData = null;
        EnVipType enVipType = null;
        boolean viewModelNull = false;

        // Any of the three bits triggers a recompute. For example, a LiveData change sets only bit
        // 1, so the selection updates while the click listener is left as is.
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                vipTypeLiveData = viewModel.getSelectedVipType();
                enVipType = viewModel.getPriceVipType();
            }
            // Re-pointing slot 0 on every recompute keeps the observed LiveData in step with the
            // current view model; null removes the observation.
            updateLiveDataRegistration(0, vipTypeLiveData);
            EnVipType vipType = vipTypeLiveData != null ? vipTypeLiveData.getValue() : null;
            // With no view model both values are null and the check yields true, so all four views
            // show as selected.
            viewModelNull = vipType == enVipType;
        }

        // Only bit 4, set by invalidateAll, attaches the listener.
        if ((dirtyFlags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }

        if ((dirtyFlags & 7L) != 0L) {
            ViewBindingAdapter.setSelected(this.rootLayout, viewModelNull);
            ViewBindingAdapter.setSelected(this.priceText, viewModelNull);
            ViewBindingAdapter.setSelected(this.nameText, viewModelNull);
            ViewBindingAdapter.setSelected(this.actionText, viewModelNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than OR-ing; bit 4 covers every update, so dropping bits 1 and 2
            // loses nothing.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localField, @Nullable Object object, int fieldId) {
        if (localField != 0) {
            return false;
        }
        return onVipTypeChanged((MutableLiveData<EnVipType>) object, fieldId);
    }

    @Override
    public void setViewModel(@Nullable BuyPayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // property id of the view model variable
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
