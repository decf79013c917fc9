/*
 * An abstract data-binding base for the tools screen. It holds the done button, the subtitle and
 * four numbered text views, plus the ToolsFragmentViewModel that the subclass's click handlers
 * forward to. setViewModel is left to the subclass, which stores the model and requests a rebind.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;

public abstract class ToolsFragmentBinding3 extends ViewDataBinding {
  @NonNull
  public final View doneButton;

  @NonNull
  public final TextView tvFifth;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvThird;

  /**
   * Read by the subclass's click handlers at click time. It stays null until setViewModel runs,
   * and until then taps do nothing.
   */
  protected ToolsFragmentViewModel mViewModel;

  /**
   * tvHeader is accepted but not stored; each of the other views maps to the field of the matching
   * parameter.
   */
  protected ToolsFragmentBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      View doneButton, TextView tvFifth, TextView tvFourth, TextView tvSecond, TextView tvSubtitle,
      TextView tvThird, TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.tvFifth = tvFifth;
    this.tvFourth = tvFourth;
    this.tvSecond = tvSecond;
    this.tvSubtitle = tvSubtitle;
    this.tvThird = tvThird;
  }

  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);
}
