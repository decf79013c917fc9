/*
 * Binds the frame-play layout to a WaveViewModel so that a loading animation and a divider are
 * visible only while the model's loading flag is true. The constructor gathers 22 view slots,
 * passes them to FramePlayBaseBinding, then invalidates everything so the first pass applies
 * state. setViewModel and changes to the observed ObservableBoolean set bits in dirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, re-registers on
 * the current observable and sets both views' visibility.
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
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;

public class FramePlayBinding extends FramePlayBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  
  /**
   * Gives the index in the mapBindings array for each view id; slots 0 to 2 are used by the
   * constructor without appearing here.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  /**
   * All bits are set at first, so the binding counts as pending until invalidateAll replaces the
   * value with 4.
   */
  private long dirtyFlags = -1L;
  
  private final ConstraintLayout rootLayout;
  
  public FramePlayBinding(@NonNull DataBindingComponent component, @NonNull View root) {
    // The array length 22 must exceed the largest index in viewsWithIds (21).
    this(component, root, mapBindings(component, root, 22, includes, viewsWithIds));
  }
  
  private FramePlayBinding(DataBindingComponent component, View root, Object[] bindings) {
    // The casts rely on each index holding a view of that type; slot 3 is an included layout bound
    // through DialogRecordBinding, or null when missing.
    super(component, root, 1, (TextView)bindings[13], (TextView)bindings[14], (ImageView)bindings[20], (ConstraintLayout)bindings[8], (ImageView)bindings[19], (ImageView)bindings[21], (LottieAnimationView)bindings[2], (FramePlayLine)bindings[5], (ConstraintLayout)bindings[15], (SeekBar)bindings[16], (SeekBar)bindings[10], (bindings[3] != null) ? DialogRecordBinding.bind((View)bindings[3]) : null, (TextView)bindings[7], (TextView)bindings[18], (TextView)bindings[17], (TextView)bindings[9], (TextView)bindings[6], (TextView)bindings[11], (TextView)bindings[12], (View)bindings[1], (WaveView)bindings[4]);
    this.loadingAnimation.setTag(null);
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    // Called after rootLayout and the tags are set, so the requested rebind sees a fully built
    // object.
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
      // Overwrites the pending bits with 0x4; because the binding pass tests 0x7, this alone
      // forces both views to refresh.
      this.dirtyFlags = 4L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the observable registered at local slot 0 is tracked; other slots report no change.
    if (localFieldId != 0)
      return false; 
    return onChangeViewModelEnabled((ObservableBoolean)object, fieldId);
  }
  
  private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
    // A fieldId other than 0 leaves the flags unchanged and returns false.
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
      return true;
    } 
  }
  
  @Override
  public void setViewModel(@Nullable WaveViewModel Variable) {
    // Bit 0x2 records the new model. notifyPropertyChanged(10) informs observers of this binding,
    // and requestRebind schedules executeBindings.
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
      // The lock makes the read and the reset one step, so a concurrent setter's bit is either
      // seen now or left for the next pass.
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
      // Listening always follows the current model's loading observable; with no model, slot 0 is
      // unregistered.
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
      // Example: loading false gives 8 (GONE) for both views; loading true keeps 0 (VISIBLE).
      if (!viewModelEnabled)
        viewModelEnabledViewGONE = 8; 
    } 
    // The snapshot is tested, not the field, so changes made after the reset wait for the next
    // pass.
    if ((dirtyFlags & 0x7L) != 0L) {
      this.loadingAnimation.setVisibility(viewModelEnabledViewGONE);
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
    viewsWithIds.put(R.id.recordingText, 9);
    viewsWithIds.put(R.id.volumeBar, 10);
    viewsWithIds.put(R.id.countText, 11);
    viewsWithIds.put(R.id.startText, 12);
    viewsWithIds.put(R.id.shareMenuIcon, 13);
    viewsWithIds.put(R.id.timeText2, 14);
    viewsWithIds.put(R.id.audioPlayContainerEdit, 15);
    viewsWithIds.put(R.id.speedSeekBar, 16);
    viewsWithIds.put(R.id.pitchText, 17);
    viewsWithIds.put(R.id.speedText, 18);
    viewsWithIds.put(R.id.editIcon, 19);
    viewsWithIds.put(R.id.playButton, 20);
    viewsWithIds.put(R.id.pitchAdd2, 21);
  }
}
