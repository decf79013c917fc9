/*
 * Connects the folder-search layout to a FileSearchFolderViewModel. The constructor maps the
 * layout's views into a slot array, hands them to FolderSearchBinding and schedules a first bind.
 * State lives in a dirty bit mask, where 0x1 marks a new view model and 0x2 marks a full refresh.
 * executeBindings takes and clears the mask, sets the RecyclerView's adapter from the model, and
 * on a full refresh attaches the empty-view click listener. That listener routes back through
 * onPositionClick to the model's folder-select action.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.audio.adapter.SearchFileAdapter;
import com.pelmezo.recording2text.module.file.activity.fileSearch.BaseFileSearchViewModel;
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.view.search.SearchView;

public class FolderSearchBindingImpl extends FolderSearchBinding implements PositionClickListener.OnPositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts mIncludes = null;

  /**
   * Maps view IDs to slots 3 to 8 of the nine-slot bindings array; slots 0 to 2 hold views found
   * by their binding tags rather than by ID.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.searchView, 3);
    sparseIntArray.put(R.id.imageView, 4);
    sparseIntArray.put(R.id.subtitleView, 5);
    sparseIntArray.put(R.id.layer, 6);
    sparseIntArray.put(R.id.guideLine2, 7);
    sparseIntArray.put(R.id.guideLine1, 8);
  }

  private final ConstraintLayout rootLayout;
  private final android.view.View.OnClickListener mCallback4;

  private long mDirtyFlags;

  public FolderSearchBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 9, mIncludes, sViewsWithIds));
  }

  private FolderSearchBindingImpl(DataBindingComponent component,
      View root, Object[] bindings) {
    super(component, root, 0
        , (Guideline) bindings[8]
        , (Guideline) bindings[7]
        , (ImageView) bindings[4]
        , (Layer) bindings[6]
        , (RecyclerView) bindings[2]
        , (SearchView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        );
    // Overwritten by invalidateAll below; -1 keeps every bit set until then.
    this.mDirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.emptyView.setTag(null);
    setRootTag(root);
    // Source id 1 is the only one this class creates, and onPositionClick does not look at the id.
    this.mCallback4 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(FileSearchFolderViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing the mask inside the lock means a setViewModel arriving mid-bind sets fresh bits
        // and gets its own pass instead of being lost.
        mDirtyFlags = 0;
    }
    BaseFileSearchViewModel viewModel = mViewModel;
    SearchFileAdapter viewModelGetAdapter = null;

    // 0x3 covers both bits, so after setViewModel(null) the adapter stays null and the list's
    // adapter is cleared.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
            // read viewModel.getAdapter()
            viewModelGetAdapter = viewModel.getAdapter();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.recyclerView.setAdapter(viewModelGetAdapter);
    }
    // Only the full-refresh bit attaches the listener, so it is set after construction or
    // invalidateAll, and setViewModel alone leaves it untouched.
    if ((dirtyFlags & 0x2L) != 0) {

        this.emptyView.setOnClickListener(mCallback4);
    }
  }

  @Override
  public final void onPositionClick(int sourceId, View view) {
    // Reads the model at click time, so a click before setViewModel, or after it is set to null,
    // does nothing.
    FileSearchFolderViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



        viewModel.onFolderSelectClick();
    }
  }
}
