/*
 * Binds one purchase option row to BuyPayViewModel. The row and four of its views are marked
 * selected when the view model's selected VIP type LiveData holds the same value as
 * getActivityVipType, and a tap on the row calls onActivityItemClick. Pending work is kept in
 * dirtyFlags: bit 1 means the LiveData changed, bit 2 means a new view model was set, and bit 4
 * means a full invalidation. onVipTypeChanged, setViewModel and invalidateAll set these bits and
 * request a rebind. executeBindings later reads and clears the bits and applies only the work they
 * call for.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.data.enums.EnVipType;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class BuyActivityBinding2 extends BuyActivityBinding implements PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the card_label view slot 5 in the array that mapBindings returns; the constructor
     * passes that view to the parent class.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final RelativeLayout footerLayout;
    @NonNull
    private final TextView actionText;
    @NonNull
    private final View.OnClickListener clickCallback;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 4 before
     * any pass runs.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.card_label, 5);
    }

    public BuyActivityBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private BuyActivityBinding2(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(
                bindingComponent,
                root,
                1,
                (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[1];
        this.priceText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.footerLayout = (RelativeLayout) bindings[3];
        this.footerLayout.setTag(null);
        this.actionText = (TextView) bindings[4];
        this.actionText.setTag(null);
        setRootTag(root);
        this.clickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only fieldId 0 sets bit 1 and returns true, which asks the framework for a rebind; any other
     * id returns false and changes nothing.
     */
    private boolean onVipTypeChanged(MutableLiveData<EnVipType> vipType, int fieldId) {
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
        // Position and view are ignored, and without a view model the click does nothing.
        final BuyPayViewModel viewModel = super.viewModel;
        boolean viewModelNull = viewModel != null;
        if (viewModelNull) {
            viewModel.onActivityItemClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the same lock the setters use, so a flag set
            // while this pass runs survives for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final BuyPayViewModel viewModel = super.viewModel;
        LiveData<EnVipType> vipTypeLiveData = null;
        EnVipType enVipType = null;
        boolean viewModelNull = false;

        // Mask 7 matches any of the three bits. With no view model both sides of the comparison
        // stay null, so the result is true and every view is shown selected.
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                vipTypeLiveData = viewModel.getSelectedVipType();
                enVipType = viewModel.getActivityVipType();
            }
            // Slot 0 is re-registered on each recompute so it follows whichever LiveData the
            // current view model returns; passing null drops the old observation.
            updateLiveDataRegistration(0, vipTypeLiveData);
            EnVipType vipType = vipTypeLiveData != null ? vipTypeLiveData.getValue() : null;
            // This is an enum identity check; for example, a null LiveData value compared against
            // a non-null activity type gives false.
            viewModelNull = vipType == enVipType;
        }

        // Only a full invalidation installs the listener; bits 1 and 2 leave the listener set on
        // the first pass in place.
        if ((dirtyFlags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 7L) != 0L) {
            ViewBindingAdapter.setSelected(this.rootLayout, viewModelNull);
            ViewBindingAdapter.setSelected(this.priceText, viewModelNull);
            ViewBindingAdapter.setSelected(this.nameText, viewModelNull);
            ViewBindingAdapter.setSelected(this.footerLayout, viewModelNull);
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
            // Replaces the flags instead of OR-ing them, yet 4 still passes the mask 7, so the
            // next pass redoes every update.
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
