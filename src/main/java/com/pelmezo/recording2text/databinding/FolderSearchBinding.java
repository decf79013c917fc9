/*
 * Declares the folder-search screen's binding surface, with the same public view references as the
 * file-search binding but typed to FileSearchFolderViewModel. FolderSearchBindingImpl maps the
 * layout's views into an array, passes them to the protected constructor, and implements
 * setViewModel to store the model and request a rebind.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel;
import com.pelmezo.recording2text.view.search.SearchView;

public abstract class FolderSearchBinding extends ViewDataBinding {

  public final Layer layer;

  public final RecyclerView recyclerView;

  public final SearchView searchView;

  public final TextView emptyView;

  public final TextView pathView;

  protected FileSearchFolderViewModel mViewModel;

  /**
   * FolderSearchBindingImpl passes slots 8, 7, 4, 6, 2, 3, 1 and 5 in this order, so the two
   * guidelines come first and emptyView comes from slot 1.
   */
  protected FolderSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLine1, Guideline guideLine2, ImageView imageView, Layer layer,
      RecyclerView recyclerView, SearchView searchView, TextView emptyView, TextView pathView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layer = layer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.emptyView = emptyView;
    this.pathView = pathView;
  }

  public abstract void setViewModel(FileSearchFolderViewModel viewModel);
}
