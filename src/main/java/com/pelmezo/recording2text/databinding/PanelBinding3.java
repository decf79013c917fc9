/*
 * Holds the data-binding base for a panel. It receives back, forward, undo and redo icon and text
 * views, but keeps only the container layout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PanelBinding3 extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  protected PanelBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backIcon, TextView backText, TextView forwardIcon, TextView forwardText,
      TextView undoIcon, TextView undoText, TextView redoIcon, TextView redoText,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // Of the nine views passed in, only the container is stored.
    this.container = container;
  }
}
