/*
 * Declares the file-search screen's binding surface: final references to the search field, result
 * list, empty-state text, path text and grouping layer, plus a protected view-model slot typed to
 * FileSearchViewModel. Subclasses pass their mapped views to the protected constructor and
 * implement setViewModel.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchViewModel;
import com.pelmezo.recording2text.view.search.SearchView;

public abstract class FileSearchBinding2 extends ViewDataBinding {

  public final Layer layer;

  public final RecyclerView recyclerView;

  public final SearchView searchView;

  public final TextView emptyView;

  public final TextView pathView;

  protected FileSearchViewModel mViewModel;

  /**
   * Views arrive in this fixed positional order, and a subclass's casts must line up with it one
   * for one.
   */
  protected FileSearchBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, Layer layer, RecyclerView recyclerView, SearchView searchView,
      TextView emptyView, TextView pathView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layer = layer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.emptyView = emptyView;
    this.pathView = pathView;
  }

  public abstract void setViewModel(FileSearchViewModel viewModel);
}
