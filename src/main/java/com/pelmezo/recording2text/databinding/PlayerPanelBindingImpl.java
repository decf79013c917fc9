/*
 * Binds a layout rooted in a ConstraintLayout and drives one expression: two views are VISIBLE
 * while the WaveViewModel's loading flag is true and GONE otherwise. The constructor maps views
 * into a 27-slot array, passes them to its parent class and schedules a first pass. setViewModel
 * and changes of the loading observable set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates visibility only when
 * a relevant bit is set.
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
import com.pelmezo.recording2text.module.main.util.AudioCompressionModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.CompressSeekbar;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

public class PlayerPanelBindingImpl extends AudioCompressionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots 3 to 26. Slots 1 and 2 are found through their binding tags, and slot 0
   * is read as the root layout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.controls, 3);
    sViewsWithIds.put(R.id.wave_view, 4);
    sViewsWithIds.put(R.id.play_line, 5);
    sViewsWithIds.put(R.id.empty_text, 6);
    sViewsWithIds.put(R.id.time_text, 7);
    sViewsWithIds.put(R.id.controls_layout, 8);
    sViewsWithIds.put(R.id.overlay_view, 9);
    sViewsWithIds.put(R.id.wave_header, 10);
    sViewsWithIds.put(R.id.compress_seekbar, 11);
    sViewsWithIds.put(R.id.play_mode, 12);
    sViewsWithIds.put(R.id.ratio_text, 13);
    sViewsWithIds.put(R.id.panel_footer, 14);
    sViewsWithIds.put(R.id.position_text, 15);
    sViewsWithIds.put(R.id.level_text, 16);
    sViewsWithIds.put(R.id.footer_text, 17);
    sViewsWithIds.put(R.id.speed_text, 18);
    sViewsWithIds.put(R.id.duration_text, 19);
    sViewsWithIds.put(R.id.container, 20);
    sViewsWithIds.put(R.id.seek_bar, 21);
    sViewsWithIds.put(R.id.current_time_text, 22);
    sViewsWithIds.put(R.id.total_time_text, 23);
    sViewsWithIds.put(R.id.rewind_image, 24);
    sViewsWithIds.put(R.id.play_button, 25);
    sViewsWithIds.put(R.id.forward_image, 26);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // variables
  private long mDirtyFlags = -1L;

  public PlayerPanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 27 is one more than the highest slot read (26).
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private PlayerPanelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order must match the parent constructor. bindings[3] is wrapped by
    // DialogRecordBinding.bind only when it was found; otherwise null is passed.
    super(bindingComponent, root, 1
        , (TextView) bindings[19]
        , (AudioPlayButton) bindings[25]
        , (TextView) bindings[18]
        , (CompressSeekbar) bindings[11]
        , (ConstraintLayout) bindings[8]
        , (FramePlayLine) bindings[5]
        , (ImageView) bindings[24]
        , (ImageView) bindings[26]
        , (LottieAnimationView) bindings[2]
        , (ConstraintLayout) bindings[20]
        , (SeekBar) bindings[21]
        , bindings[3] != null ? DialogRecordBinding.bind((View) bindings[3]) : null
        , (TextView) bindings[12]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        , (TextView) bindings[14]
        , (TextView) bindings[13]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        , (TextView) bindings[23]
        , (TextView) bindings[22]
        , (TextView) bindings[6]
        , (TextView) bindings[17]
        , (View) bindings[9]
        , (View) bindings[1]
        , (WaveView) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tags used to map these views now that references to them are held.
    this.mboundView0.setTag(null);
    this.bottomDivider.setTag(null);
    this.loadingAnimation.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Observer slot 0 is the loading observable registered in executeBindings.
      case 0 :
        return onChangeModelPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  @Override
  public void setViewModel(@Nullable WaveViewModel _viewModel) {
    this.mViewModel = _viewModel;
    synchronized(this) {
      // Bit 0x2 falls inside the 0xb mask, so the next pass rereads the loading flag from the new
      // model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock makes changes that arrive during the pass set
    // fresh bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WaveViewModel viewModel = mViewModel;
    boolean viewModelPlaying = false;
    int viewModelPlayingVisibility = 0;
    androidx.databinding.ObservableBoolean viewModelPlaying1 = null;

    // 0xb combines 0x1 (loading changed), 0x2 (model set) and 0x8 (invalidate all). A null model
    // leaves the flag false, so both views become GONE.
    if ((dirtyFlags & 0xbL) != 0) {



        if (viewModel != null) {
          // read viewModel.loading
          viewModelPlaying1 = viewModel.getLoading();
        }
        // Points observer slot 0 at the current model's observable so its later changes reach
        // onFieldChange.
        updateRegistration(0, viewModelPlaying1);


        if (viewModelPlaying1 != null) {
          // read viewModel.loading.get()
          viewModelPlaying = viewModelPlaying1.get();
        }
      if((dirtyFlags & 0xbL) != 0) {
        if(viewModelPlaying) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }


        // read viewModel.loading ? View.VISIBLE : View.GONE
        viewModelPlayingVisibility = viewModelPlaying ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0xbL) != 0) {

      this.bottomDivider.setVisibility(viewModelPlayingVisibility);
      this.loadingAnimation.setVisibility(viewModelPlayingVisibility);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any pending bits are replaced; 0x8 alone still matches the 0xb
      // mask.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  private boolean onChangeModelPlaying(androidx.databinding.ObservableBoolean ModelPlaying, int fieldId) {
    switch (fieldId) {
      // Only field id 0 sets bit 0x1 and returns true. Any other id is ignored.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setCompressionModel(@Nullable AudioCompressionModel CompressionModel) {

  }

}
