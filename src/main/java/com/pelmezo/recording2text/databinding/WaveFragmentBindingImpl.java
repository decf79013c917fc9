/*
 * Implements WaveFragmentBinding with two expressions. animationView and divider are VISIBLE while
 * the view model's loading flag is true and GONE otherwise. recyclerView takes its adapter and
 * layout manager from the AudioChangeVoiceModel. The constructor maps 32 slots, hands them to the
 * parent and schedules a full pass. Each setter, and each change of the loading observable, sets
 * its own bit in mDirtyFlags and requests a rebind. executeBindings then recomputes only the
 * expressions whose mask matches a set bit.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.audio.adapter.AudioViewModelAdapter;
import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.view.audio.FramePlayLine;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.player.AudioPlayButton;

public class WaveFragmentBindingImpl extends WaveFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Id-mapped views take slots 4 to 31. Slots 1 to 3 (divider, animationView, recyclerView) are
    // found through binding tags, and slot 0 is the root.
    sViewsWithIds.put(R.id.controls, 4);
    sViewsWithIds.put(R.id.wave_view, 5);
    sViewsWithIds.put(R.id.play_line, 6);
    sViewsWithIds.put(R.id.empty_text, 7);
    sViewsWithIds.put(R.id.time_text, 8);
    sViewsWithIds.put(R.id.controls_layout, 9);
    sViewsWithIds.put(R.id.header_subtitle_text, 10);
    sViewsWithIds.put(R.id.header_title_text, 11);
    sViewsWithIds.put(R.id.speed_label_text, 12);
    sViewsWithIds.put(R.id.speed_seek_bar, 13);
    sViewsWithIds.put(R.id.iv_reduce_speed, 14);
    sViewsWithIds.put(R.id.loading_text, 15);
    sViewsWithIds.put(R.id.iv_add_speed, 16);
    sViewsWithIds.put(R.id.volume_label_text, 17);
    sViewsWithIds.put(R.id.volume_seek_bar, 18);
    sViewsWithIds.put(R.id.iv_reduce_tone, 19);
    sViewsWithIds.put(R.id.hint_text, 20);
    sViewsWithIds.put(R.id.iv_add_tone, 21);
    sViewsWithIds.put(R.id.footer_text, 22);
    sViewsWithIds.put(R.id.speed_text, 23);
    sViewsWithIds.put(R.id.duration_text, 24);
    sViewsWithIds.put(R.id.container, 25);
    sViewsWithIds.put(R.id.seek_bar, 26);
    sViewsWithIds.put(R.id.current_time_text, 27);
    sViewsWithIds.put(R.id.total_time_text, 28);
    sViewsWithIds.put(R.id.rewind_image, 29);
    sViewsWithIds.put(R.id.play_button, 30);
    sViewsWithIds.put(R.id.forward_image, 31);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // variables
  private long mDirtyFlags = -1L;

  public WaveFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 32 covers slots 0 to 31.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }
  private WaveFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot must line up with the parent's parameter order; for example, slot 9, mapped from
    // controls_layout, is passed as fragmentContainer. Slot 4 is bound as DialogRecordBinding only
    // when found.
    super(bindingComponent, root, 1
        , (TextView) bindings[24]
        , (AudioPlayButton) bindings[30]
        , (TextView) bindings[23]
        , (NestedScrollView) bindings[9]
        , (FramePlayLine) bindings[6]
        , (ImageView) bindings[16]
        , (ImageView) bindings[21]
        , (ImageView) bindings[29]
        , (ImageView) bindings[31]
        , (ImageView) bindings[14]
        , (ImageView) bindings[19]
        , (LottieAnimationView) bindings[2]
        , (ConstraintLayout) bindings[25]
        , (RecyclerView) bindings[3]
        , (SeekBar) bindings[26]
        , (SeekBar) bindings[13]
        , (SeekBar) bindings[18]
        , bindings[4] != null ? DialogRecordBinding.bind((View) bindings[4]) : null
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        , (TextView) bindings[8]
        , (TextView) bindings[28]
        , (TextView) bindings[27]
        , (TextView) bindings[12]
        , (TextView) bindings[15]
        , (TextView) bindings[7]
        , (TextView) bindings[22]
        , (TextView) bindings[17]
        , (TextView) bindings[20]
        , (View) bindings[1]
        , (WaveView) bindings[5]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags of the tag-mapped views now that references to them are held.
    this.animationView.setTag(null);
    this.recyclerView.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 flags with 0x8, so the first pass evaluates both expressions.
    invalidateAll();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  @Override
  public void setWaveViewModel(@Nullable WaveViewModel _viewModel) {
    this.mViewModel = _viewModel;
    synchronized(this) {
      // Bit 0x2 lies only in the 0xb mask, so a new view model redoes only the loading visibility.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setAudioChangeVoiceModel(@Nullable AudioChangeVoiceModel _viewObject) {
    this.mViewObject = _viewObject;
    synchronized(this) {
      // Bit 0x4 lies only in the 0xc mask, so a new voice model resets the recycler without
      // touching the loading views.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock lets changes made during the pass set new bits
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WaveViewModel viewModel = mViewModel;
    AudioChangeVoiceModel viewObject = mViewObject;
    boolean viewModelPlaying = false;
    int viewModelPlayingVisibility = 0;
    androidx.databinding.ObservableBoolean viewModelPlaying1 = null;
    AudioViewModelAdapter viewObjectAdapter = null;
    androidx.recyclerview.widget.GridLayoutManager viewObjectLayoutManager = null;

    // 0xb is 0x1|0x2|0x8. For example, a loading flip sets 0x1, and 0x1 & 0xb is nonzero, so
    // visibility is recomputed.
    if ((dirtyFlags & 0xbL) != 0) {



        if (viewModel != null) {
          // read viewModel.loading
          viewModelPlaying1 = viewModel.getLoading();
        }
        // Re-points observer slot 0 at the current model's observable so that later flips of it
        // reach onFieldChange.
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
    // 0xc is 0x4|0x8, so a loading flip alone (0x1 & 0xc = 0) leaves the recycler unchanged.
    if ((dirtyFlags & 0xcL) != 0) {



        // With a null voice model, both values stay null and are applied as null.
        if (viewObject != null) {
          // read viewObject.adapter
          viewObjectAdapter = viewObject.getAdapter();
          // read viewObject.layoutManager
          viewObjectLayoutManager = viewObject.getLayoutManager();
        }
    }
    if ((dirtyFlags & 0xbL) != 0) {

      this.animationView.setVisibility(viewModelPlayingVisibility);
      this.divider.setVisibility(viewModelPlayingVisibility);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.recyclerView.setAdapter(viewObjectAdapter);
      this.recyclerView.setLayoutManager(viewObjectLayoutManager);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x8, discarding other pending bits; 0x8 matches both masks.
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
      // Only field id 0 marks bit 0x1 and returns true; other ids are ignored.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

}
