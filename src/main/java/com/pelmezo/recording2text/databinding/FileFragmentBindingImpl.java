/*
 * Implements FragmentFileBinding for the file-list layout by passing the mapped views to the base
 * class and routing six clickable views to FileFragment actions through PositionClickListener
 * callbacks numbered 1 to 6. The six listeners are built once in the constructor and attached on
 * the first executeBindings after invalidateAll. Every click lands in onPositionClick, which reads
 * the current fragment at that moment. For that reason setFragment only stores the fragment and
 * sets bit 0x1, which executeBindings does not act on. No observable fields are tracked.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.fragment.FileFragment;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class FileFragmentBindingImpl extends FragmentFileBinding implements PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot in the 17-entry array. Slots 0 to 6 are not listed: they hold
        // the root ConstraintLayout and the six views that receive click listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 7);
        sViewsWithIds.put(R.id.relate_editBar, 8);
        sViewsWithIds.put(R.id.text_status, 9);
        sViewsWithIds.put(R.id.overScrollLayout, 10);
        sViewsWithIds.put(R.id.rv_content, 11);
        sViewsWithIds.put(R.id.ll_content, 12);
        sViewsWithIds.put(R.id.iv, 13);
        sViewsWithIds.put(R.id.tv, 14);
        sViewsWithIds.put(R.id.guidelineSixteen, 15);
        sViewsWithIds.put(R.id.guidelineNinety, 16);
    }
    // listeners
    private final View.OnClickListener callback1;
    /**
     * Each listener forwards to onPositionClick with the number it was built with, and that number
     * picks the branch there.
     */
    private final View.OnClickListener callback5;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback6;
    private final View.OnClickListener callback4;

    public FileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count, covering the indices 0 to 16 read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields, which is why onFieldChange always
        // returns false. Slot 7 is wrapped through TitleItemBinding.bind and becomes null if the
        // slot is empty. The argument order must match the base constructor, since many views
        // share a type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (com.pelmezo.recording2text.view.scrollview.OverScrollLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , bindings[7] != null ? com.pelmezo.recording2text.databinding.TitleItemBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        // Tags are cleared on the root and on the six views that get click listeners; setRootTag
        // then ties this binding to the root.
        this.layoutTopMenu.setTag(null);
        this.constraintLayout.setTag(null);
        this.layoutBack.setTag(null);
        this.textViewTwo.setTag(null);
        this.textViewThree.setTag(null);
        this.textViewFour.setTag(null);
        this.tvSortStyle.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new PositionClickListener(this, 1);
        callback5 = new PositionClickListener(this, 5);
        callback3 = new PositionClickListener(this, 3);
        callback2 = new PositionClickListener(this, 2);
        callback6 = new PositionClickListener(this, 6);
        callback4 = new PositionClickListener(this, 4);
        // Sets bit 0x2, so the first pass attaches the click listeners.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either bit is set, including 0x1 from setFragment even though that bit
            // causes no view work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only bit executeBindings acts on, and it attaches the listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    public void setFragment(@Nullable FileFragment Fragment) {
        // The fragment is only stored: the listeners read it at click time, so views need no
        // rebinding for a new fragment, and bit 0x1 just marks a pending pass.
        this.fragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers are told that property 3 changed before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The word is copied and cleared under the lock, so bits set during this pass schedule
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs only after invalidateAll, since setFragment sets just 0x1. Pairings: layoutBack 1,
        // textViewTwo 2, layoutTopMenu 3, textViewFour 4, textViewThree 5, tvSortStyle 6.
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutTopMenu.setOnClickListener(callback3);
            this.layoutBack.setOnClickListener(callback1);
            this.textViewTwo.setOnClickListener(callback2);
            this.textViewThree.setOnClickListener(callback5);
            this.textViewFour.setOnClickListener(callback4);
            this.tvSortStyle.setOnClickListener(callback6);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // Read once per click, so a fragment set after the listeners were attached is still used;
        // while none is set, every branch below does nothing.
        com.pelmezo.recording2text.module.main.fragment.FileFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        // Branches: 1 backToRootFolder, 2 onImportFileClick, 3 onMenuClick with IMPORT_FILE, 4
        // with BATCH_MANAGE, 5 onAddFolderClick, 6 with SORT_FILE; any other number is ignored.
        switch(position) {
            case 1: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.backToRootFolder();
                }
                break;
            }
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onImportFileClick();
                }
                break;
            }
            case 3: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onMenuClick(com.pelmezo.recording2text.module.main.view.FileAction.IMPORT_FILE);
                }
                break;
            }
            case 4: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onMenuClick(com.pelmezo.recording2text.module.main.view.FileAction.BATCH_MANAGE);
                }
                break;
            }
            case 5: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onAddFolderClick();
                }
                break;
            }
            case 6: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onMenuClick(com.pelmezo.recording2text.module.main.view.FileAction.SORT_FILE);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
