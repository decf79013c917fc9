/*
 * Holds references to the views of a data-binding layout, on top of ViewDataBinding, together with
 * a slot for a TranslateViewModel. The class is abstract with a protected constructor, so a
 * concrete subclass must locate the views, pass them in and implement setViewModel. View fields
 * are final and assigned once in the constructor. mViewModel is the only field here that can
 * change.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel;
import com.pelmezo.recording2text.module.record.view.RecordButton;
import com.pelmezo.recording2text.view.VoiceLineView;
import com.pelmezo.recording2text.view.textView.MutableLineTextView;

public abstract class TranslateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RelativeLayout controlPanel;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final MutableLineTextView lineText;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same view class as recordButton; the two are told apart only by the constructor argument each
   * was given.
   */
  @NonNull
  public final RecordButton stopButton;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final VoiceLineView voiceLine;

  /**
   * Nothing in this class writes it, so it stays null until a subclass assigns it.
   */
  protected TranslateViewModel mViewModel;

  protected TranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline firstGuideline, Guideline secondGuideline, ImageView closeIcon,
      ImageView micIcon, ImageView pauseIcon, RelativeLayout controlPanel, View divider,
      TextView labelText, RecordButton recordButton, RecordButton stopButton,
      RecyclerView recyclerView, TextView hintText, TextView sourceText,
      MutableLineTextView lineText, TextView statusText, TextView targetText,
      VoiceLineView voiceLine) {
    // The ViewDataBinding constructor runs first, with the binding component, root view and local
    // field count passed through unchanged, before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.controlPanel = controlPanel;
    this.divider = divider;
    this.hintText = hintText;
    this.micIcon = micIcon;
    this.lineText = lineText;
    this.pauseIcon = pauseIcon;
    this.recordButton = recordButton;
    this.recyclerView = recyclerView;
    this.stopButton = stopButton;
    this.sourceText = sourceText;
    this.statusText = statusText;
    this.targetText = targetText;
    this.voiceLine = voiceLine;
  }

  /**
   * Abstract, so each subclass decides how the view model is stored and applied; the annotation
   * allows null.
   */
  public abstract void setViewModel(@Nullable TranslateViewModel viewModel);
}
