/*
 * Binds the clip-editing layout to a WaveViewModel so that a wait animation and a divider are
 * shown only while the model's loading flag is true. The constructor collects 23 view slots from
 * the layout, hands them to WaveRecordBinding, then marks everything dirty so the first rebind
 * applies state. Setting a model, or a change in the observed boolean, sets a bit in dirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the instance lock
 * and recomputes visibility. dirtyFlags is the state shared between the setters and the binding
 * pass.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.audio.split.ClipsSplitLayout;

public class ClipEditorBinding extends WaveRecordBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  
  /**
   * Maps each view id to its index in the array built by mapBindings; indices 0, 1 and 2 are read
   * by the constructor but are not listed here.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the constructor's
   * invalidateAll narrows it to 4.
   */
  private long dirtyFlags = -1L;
  
  private final ConstraintLayout rootLayout;
  
  public ClipEditorBinding(@NonNull DataBindingComponent component, @NonNull View root) {
    // 23 is the array length; the highest index put in viewsWithIds is 22, so both must grow
    // together if a view is added.
    this(component, root, mapBindings(component, root, 23, includes, viewsWithIds));
  }
  
  private ClipEditorBinding(DataBindingComponent component, View root, Object[] bindings) {
    // Each index must match the one given for that view in viewsWithIds. Slot 3 is an included
    // layout that is bound on its own and passed as null when that view is absent.
    super(component, root, 1, (TextView)bindings[15], (ImageView)bindings[21], (ConstraintLayout)bindings[8], (ImageView)bindings[12], (ImageView)bindings[20], (ImageView)bindings[22], (ImageView)bindings[10], (ImageView)bindings[13], (LottieAnimationView)bindings[2], (ClipsSplitLayout)bindings[5], (ConstraintLayout)bindings[16], (SeekBar)bindings[17], (bindings[3] != null) ? DialogRecordBinding.bind((View)bindings[3]) : null, (TextView)bindings[7], (TextView)bindings[19], (TextView)bindings[18], (TextView)bindings[9], (TextView)bindings[11], (TextView)bindings[6], (TextView)bindings[14], (View)bindings[1], (WaveView)bindings[4]);
    this.waitAnimation.setTag(null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    // Runs last so every field, including rootLayout, is set before a rebind is requested.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, replacing any pending bits with 0x4 alone; executeBindings masks
      // with 0x7, so a value of 4 still refreshes both views.
      this.dirtyFlags = 4L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the observable registered by updateRegistration(0, ...) in executeBindings;
    // any other id returns false and causes no rebind.
    if (localFieldId != 0)
      return false; 
    return onChangeViewModelEnabled((ObservableBoolean)object, fieldId);
  }
  
  private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
    // Only fieldId 0 counts; an ObservableBoolean whose value changes notifies with that id.
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
      return true;
    } 
  }
  
  @Override
  public void setViewModel(@Nullable WaveViewModel Variable) {
    // The model is stored before bit 0x2 is set, so the next binding pass reads the new model;
    // notifyPropertyChanged(10) then tells listeners that this variable changed.
    this.viewModel = Variable;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    int viewModelEnabledViewGONE = 0;
    long dirtyFlags = 0L;
    synchronized (this) {
      // The flags are copied and cleared in one locked step, so a change that arrives during the
      // pass sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    ObservableBoolean observableBoolean = null;
    WaveViewModel viewModel = this.viewModel;
    long maskedFlags = dirtyFlags & 0x7L;
    boolean viewModelEnabled = false;
    if (maskedFlags != 0L) {
      if (viewModel != null)
        observableBoolean = viewModel.getLoading(); 
      // Registering on every pass moves the listener to the current model's observable, or drops
      // it when the model or its observable is null.
      updateRegistration(0, observableBoolean);
      if (observableBoolean != null) {
        viewModelEnabled = observableBoolean.get();
      } 
      if (maskedFlags != 0L)
        if (!viewModelEnabled) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x10L;
        }  
      // Example: a null model or loading == false gives 8 (View.GONE); loading == true leaves 0
      // (View.VISIBLE).
      if (!viewModelEnabled)
        viewModelEnabledViewGONE = 8; 
    } 
    // Any of 0x1 (observable changed), 0x2 (model set) or 0x4 (full invalidate) means visibility
    // was recomputed and must be applied.
    if ((dirtyFlags & 0x7L) != 0L) {
      this.waitAnimation.setVisibility(viewModelEnabledViewGONE);
      this.divider.setVisibility(viewModelEnabledViewGONE);
    } 
  }
  
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.includedView, 3);
    viewsWithIds.put(R.id.waveView, 4);
    viewsWithIds.put(R.id.playLine2, 5);
    viewsWithIds.put(R.id.tipText, 6);
    viewsWithIds.put(R.id.titleText2, 7);
    viewsWithIds.put(R.id.audioPlayContainer, 8);
    viewsWithIds.put(R.id.labelTTSBy, 9);
    viewsWithIds.put(R.id.swapIcon, 10);
    viewsWithIds.put(R.id.hintText3, 11);
    viewsWithIds.put(R.id.micIcon2, 12);
    viewsWithIds.put(R.id.clearIcon, 13);
    viewsWithIds.put(R.id.startText, 14);
    viewsWithIds.put(R.id.timeText2, 15);
    viewsWithIds.put(R.id.audioPlayContainerEdit, 16);
    viewsWithIds.put(R.id.speedSeekBar, 17);
    viewsWithIds.put(R.id.pitchText, 18);
    viewsWithIds.put(R.id.speedText, 19);
    viewsWithIds.put(R.id.editIcon, 20);
    viewsWithIds.put(R.id.playButton, 21);
    viewsWithIds.put(R.id.pitchAdd2, 22);
  }
}
