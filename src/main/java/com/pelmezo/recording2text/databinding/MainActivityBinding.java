/*
 * Mirrors two LiveData values of MainViewModel onto the main screen: showLoading sets the
 * visibility of the divider and record panel, and tabIndex drives the four tab icons and the
 * accent color of the four tab labels. State is a dirty-flag bitmask: 0x1 marks a showLoading
 * change, 0x2 a tabIndex change, 0x4 a new view model and 0x8 a full invalidation. Setters and
 * LiveData callbacks only set bits and request a rebind; executeBindings later takes and clears
 * the mask under the lock and updates only the views whose bits are set. Views with no binding
 * expression are located through the sViewsWithIds table.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;
import com.pelmezo.recording2text.view.viewpager.IndexViewPager;

public class MainActivityBinding extends MainActivityBaseBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the IDs of views that carry no binding expression to their slots 11 to 17 in the
        // array mapBindings fills; the tagged views in slots 0 to 10 are found by their tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pelmezo.recording2text.R.id.tab_layout_1, 11);
        sViewsWithIds.put(com.pelmezo.recording2text.R.id.tab_layout_3, 12);
        sViewsWithIds.put(com.pelmezo.recording2text.R.id.tab_layout_2, 13);
        sViewsWithIds.put(com.pelmezo.recording2text.R.id.tab_layout_4, 14);
        sViewsWithIds.put(com.pelmezo.recording2text.R.id.view_pager, 15);
        sViewsWithIds.put(com.pelmezo.recording2text.R.id.floating_add, 16);
        sViewsWithIds.put(com.pelmezo.recording2text.R.id.floating_delegate_view, 17);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * narrows the mask to 0x8 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MainActivityBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the view tree once and returns 18 slots, 11 tagged views plus 7
        // ID-mapped ones, which the private constructor casts and hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData observer slots, matching the local field IDs 0 and 1
        // used with updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[16]
            , (ImageView) bindings[17]
            , (View) bindings[10]
            , (LinearLayout) bindings[1]
            , (LottieAnimationView) bindings[2]
            , (LottieAnimationView) bindings[6]
            , (LottieAnimationView) bindings[4]
            , (LottieAnimationView) bindings[8]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (IndexViewPager) bindings[15]
            );
        // Clears the tags mapBindings used to locate these views, since the views are now held in
        // fields.
        this.divider.setTag(null);
        this.recordPanel.setTag(null);
        this.tabIcon0.setTag(null);
        this.tabIcon1.setTag(null);
        this.tabIcon2.setTag(null);
        this.tabIcon3.setTag(null);
        this.rootLayout.setTag(null);
        this.tabText0.setTag(null);
        this.tabText1.setTag(null);
        this.tabText2.setTag(null);
        this.tabText3.setTag(null);
        // Attaches this binding to the root view, so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks 0xd and 0xe, so the next executeBindings recomputes
                // the loading visibility and the tab state together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also inside both 0xd and 0xe, so a new view model re-reads and re-registers
            // both LiveData values on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for showLoading and 1
        // for tabIndex; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTabIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        // LiveData changes arrive with fieldId 0; bit 0x1 is in 0xd but not in 0xe, so only the
        // loading visibility is redone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTabIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTabIndex, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 is in 0xe but not in 0xd, so a tab change updates the tab views
                        // without touching the loading views.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask in one locked step means a change during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowLoadingValueUnboxed = false;
        int viewModelShowLoadingVisibility = 0;
        LiveData<java.lang.Boolean> viewModelShowLoading = null;
        java.lang.Boolean viewModelShowLoadingValue = null;
        MainViewModel viewModel = this.mViewModel;
        LiveData<java.lang.Integer> viewModelTabIndex = null;
        java.lang.Integer viewModelTabIndexValue = null;
        int viewModelTabIndexValueUnboxed = 0;
        boolean viewModelTabIndexIs0 = false;
        boolean viewModelTabIndexIs1 = false;
        boolean viewModelTabIndexIs2 = false;
        boolean viewModelTabIndexIs3 = false;

        // 0xf covers all four dirty bits, so any pending change enters this block.
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showLoading
                            viewModelShowLoading = viewModel.getShowLoading();
                        }
                        // Runs even when viewModelShowLoading is null, so the observer in slot 0
                        // moves to the LiveData of a replaced view model or is removed when there
                        // is none.
                        updateLiveDataRegistration(0, viewModelShowLoading);


                        // A null view model, LiveData or value leaves the Boolean null, and
                        // safeUnbox turns that into false, so the views below become GONE.
                        if (viewModelShowLoading != null) {
                            // read viewModel.showLoading.getValue()
                            viewModelShowLoadingValue = viewModelShowLoading.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoading.getValue())
                        viewModelShowLoadingValueUnboxed = ViewDataBinding.safeUnbox(viewModelShowLoadingValue);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelShowLoadingValueUnboxed) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoading.getValue()) ? View.VISIBLE : View.GONE
                        viewModelShowLoadingVisibility = viewModelShowLoadingValueUnboxed ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tabIndex
                            viewModelTabIndex = viewModel.getTabIndex();
                        }
                        // Same re-registration as slot 0, keeping slot 1 pointed at the current
                        // tabIndex LiveData.
                        updateLiveDataRegistration(1, viewModelTabIndex);


                        if (viewModelTabIndex != null) {
                            // read viewModel.tabIndex.getValue()
                            viewModelTabIndexValue = viewModelTabIndex.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tabIndex.getValue())
                        viewModelTabIndexValueUnboxed = ViewDataBinding.safeUnbox(viewModelTabIndexValue);

                        // A null tabIndex counts as 0: with null, Is0 is true, the other three are
                        // false, and safeUnbox also passes 0 to the icon calls, so tab 0 looks
                        // selected.
                        int viewModelTabIndexOrZero = viewModelTabIndexValue != null ? viewModelTabIndexValue : 0;
                        viewModelTabIndexIs0 = viewModelTabIndexOrZero == 0;
                        viewModelTabIndexIs3 = viewModelTabIndexOrZero == 3;
                        viewModelTabIndexIs1 = viewModelTabIndexOrZero == 1;
                        viewModelTabIndexIs2 = viewModelTabIndexOrZero == 2;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: showLoading true gives VISIBLE for both views; false or null gives GONE,
            // which also removes them from layout.
            this.divider.setVisibility(viewModelShowLoadingVisibility);
            this.recordPanel.setVisibility(viewModelShowLoadingVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Each icon call passes the current index and its own fixed position, leaving the
            // comparison to the adapter, while the text calls below receive comparisons computed
            // above.
            WidgetBindingAdapter.bindNavMenuIcon(this.tabIcon0, viewModelTabIndexValueUnboxed, 0);
            WidgetBindingAdapter.bindNavMenuIcon(this.tabIcon1, viewModelTabIndexValueUnboxed, 1);
            WidgetBindingAdapter.bindNavMenuIcon(this.tabIcon2, viewModelTabIndexValueUnboxed, 2);
            WidgetBindingAdapter.bindNavMenuIcon(this.tabIcon3, viewModelTabIndexValueUnboxed, 3);
            WidgetBindingAdapter.bindAccentTextColor(this.tabText0, viewModelTabIndexIs0);
            WidgetBindingAdapter.bindAccentTextColor(this.tabText1, viewModelTabIndexIs1);
            WidgetBindingAdapter.bindAccentTextColor(this.tabText2, viewModelTabIndexIs2);
            WidgetBindingAdapter.bindAccentTextColor(this.tabText3, viewModelTabIndexIs3);
        }
    }
}
