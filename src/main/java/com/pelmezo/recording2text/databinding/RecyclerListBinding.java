/*
 * Abstract data-binding base for a layout with a RecyclerView inside a LinearLayout container,
 * exposing both as non-null fields that a subclass supplies through the constructor along with the
 * local field count.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout listLayout;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout listLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.listLayout = listLayout;
  }
}
