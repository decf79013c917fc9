/*
 * Abstract data-binding base for a panel layout. The constructor receives five views from a
 * subclass, and the recyclerView and listLayout fields expose the list and its LinearLayout
 * container to callers.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding2 extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout listLayout;

  protected RecyclerPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView deleteIcon, @NonNull ImageView addIcon, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout listLayout, @NonNull TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.listLayout = listLayout;
  }
}
