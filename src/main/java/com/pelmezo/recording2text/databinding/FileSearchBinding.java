/*
 * Binds the file search layout to a FileSearchViewModel: the view model supplies the results
 * adapter and receives the empty-view click. Two dirty bits drive it, 1 from setViewModel and 2
 * from invalidateAll. Nothing is observed, so onFieldChange always returns false.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.audio.adapter.SearchFileAdapter;
import com.pelmezo.recording2text.module.file.activity.fileSearch.BaseFileSearchViewModel;
import com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.view.search.SearchView;

public class FileSearchBinding extends FileSearchBinding2 implements PositionClickListener.OnPositionClickCallback {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The layout has no include tags, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private final View.OnClickListener mCallback1;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.pathView, 5);
        sViewsWithIds.put(R.id.layer, 6);
    }

    public FileSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FileSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field ids, since the binding watches no LiveData or observable fields.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (Layer) bindings[6], (RecyclerView) bindings[2], (SearchView) bindings[3], (TextView) bindings[1], (TextView) bindings[5]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyView.setTag(null);
        this.setRootTag(root);
        // This is the only click callback, so onPositionClick ignores its source id.
        this.mCallback1 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onPositionClick(int sourceId, View view) {
        // Reads the view model at click time; with none set, the click is dropped.
        FileSearchViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onSearchButtonClick();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SearchFileAdapter adapter = null;
        BaseFileSearchViewModel viewModel = this.mViewModel;
        // 3 is 1|2: the adapter is re-applied when the view model is replaced or on full
        // invalidation.
        long viewModelFlags = dirtyFlags & 3L;
        if (viewModelFlags != 0L && viewModel != null) {
            adapter = viewModel.getAdapter();
        }

        // With a null view model the adapter stays null, and setAdapter clears the list's adapter.
        if (viewModelFlags != 0L) {
            this.recyclerView.setAdapter(adapter);
        }

        // Only a full invalidation attaches the click listener, since it does not depend on the
        // view model.
        if ((dirtyFlags & 2L) != 0L) {
            this.emptyView.setOnClickListener(this.mCallback1);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits. Bit 2 lies in both masks used by executeBindings, so
            // everything is re-bound.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public void setViewModel(FileSearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Id 9 is the same id that setVariable accepts for this view model.
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so a caller can tell the variable does not belong to this
        // layout. A value of the wrong type throws ClassCastException at the cast.
        if (9 == variableId) {
            this.setViewModel((FileSearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
