/*
 * Keeps a recording-review screen's views in step with three view models. The player model
 * supplies a float position and a float duration, and the wave model supplies a loading flag. The
 * audio review model supplies the booleans, strings and integers that drive several visibilities,
 * texts and an icon. Each observed value and each variable owns one bit in mDirtyFlags, and
 * observer callbacks and setters set bits and ask for a rebind. executeBindings then takes a
 * snapshot of the bits, re-reads only the sources whose bits are set, moves observers to whatever
 * the models return now, and writes only the views those bits guard. The 0x2000 bit set by
 * invalidateAll is part of every mask, so it refreshes every view at once.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.TextViewExtKt;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.module.record.activity.AudioReviewViewModel;
import com.pelmezo.recording2text.module.record.activity.PlayerModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;

/**
 * Fills the view and variable fields declared by RecordActivityBinding and reads those variable
 * fields back in executeBindings.
 */
public class RecordReviewBinding extends RecordActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the array that mapBindings returns; the listed ids
        // fill slots 15 to 54, and slots below 15 do not appear here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_arrow_icon, 15);
        sViewsWithIds.put(R.id.player_content, 16);
        sViewsWithIds.put(R.id.player_control, 17);
        sViewsWithIds.put(R.id.player_drag_bar, 18);
        sViewsWithIds.put(R.id.player_position, 19);
        sViewsWithIds.put(R.id.player_speed_option, 20);
        sViewsWithIds.put(R.id.player_speed1_icon, 21);
        sViewsWithIds.put(R.id.player_speed1, 22);
        sViewsWithIds.put(R.id.player_speed1_text, 23);
        sViewsWithIds.put(R.id.player_speed_check1, 24);
        sViewsWithIds.put(R.id.player_speed2_icon, 25);
        sViewsWithIds.put(R.id.player_speed2, 26);
        sViewsWithIds.put(R.id.player_speed2_text, 27);
        sViewsWithIds.put(R.id.player_speed_check2, 28);
        sViewsWithIds.put(R.id.player_speed3_icon, 29);
        sViewsWithIds.put(R.id.player_speed3, 30);
        sViewsWithIds.put(R.id.player_speed3_text, 31);
        sViewsWithIds.put(R.id.player_speed_check3, 32);
        sViewsWithIds.put(R.id.player_speed4_icon, 33);
        sViewsWithIds.put(R.id.player_speed4, 34);
        sViewsWithIds.put(R.id.player_speed4_text, 35);
        sViewsWithIds.put(R.id.player_speed_check4, 36);
        sViewsWithIds.put(R.id.player_speed5_icon, 37);
        sViewsWithIds.put(R.id.player_speed5, 38);
        sViewsWithIds.put(R.id.player_speed5_text, 39);
        sViewsWithIds.put(R.id.player_speed_check5, 40);
        sViewsWithIds.put(R.id.player_back, 41);
        sViewsWithIds.put(R.id.player_controller, 42);
        sViewsWithIds.put(R.id.player_bridging_line, 43);
        sViewsWithIds.put(R.id.player_progress, 44);
        sViewsWithIds.put(R.id.player_option, 45);
        sViewsWithIds.put(R.id.player_play, 46);
        sViewsWithIds.put(R.id.player_option_icon, 47);
        sViewsWithIds.put(R.id.player_play_icon, 48);
        sViewsWithIds.put(R.id.player_play_text, 49);
        sViewsWithIds.put(R.id.player_play_icon1, 50);
        sViewsWithIds.put(R.id.player_oprea, 51);
        sViewsWithIds.put(R.id.player_download, 52);
        sViewsWithIds.put(R.id.player_share, 53);
        sViewsWithIds.put(R.id.player_delete, 54);
    }
    // one bit per observed field or variable; 0x2000 requests a full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * mapBindings walks the tree under root into a 55-slot array, which the private constructor
     * then unpacks purely by index.
     */
    public RecordReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private RecordReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local fields are passed here, matching observation slots 0 to 9 used by
        // onFieldChange and the registration calls in executeBindings. The view arguments must
        // follow the parent constructor's parameter order, since position alone ties a slot to a
        // field. Slot 15 is wrapped with DialogRecordBinding.bind when present and passed as null
        // otherwise.
        super(bindingComponent, root, 10
            , (android.view.View) bindings[41]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.CheckBox) bindings[49]
            , (android.widget.ImageView) bindings[43]
            , (android.view.View) bindings[35]
            , (android.widget.EditText) bindings[24]
            , (android.widget.FrameLayout) bindings[54]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[34]
            , (com.airbnb.lottie.LottieAnimationView) bindings[29]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.pelmezo.recording2text.module.record.view.RecorderMenuView) bindings[39]
            , (com.pelmezo.recording2text.module.record.view.RecorderMenuView) bindings[38]
            , (com.pelmezo.recording2text.module.record.view.RecorderMenuView) bindings[40]
            , (com.pelmezo.recording2text.module.record.view.RecorderMenuView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[23]
            , (android.widget.ScrollView) bindings[26]
            , (android.widget.SeekBar) bindings[44]
            , bindings[15] != null ? DialogRecordBinding.bind((android.view.View) bindings[15]) : null
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[2]
            , (com.pelmezo.recording2text.view.volume.VoiceLineWaveView) bindings[18]
            );
        // Clears the tags on the fifteen views this class writes to, which mapBindings read to
        // locate them.
        this.playButton.setTag(null);
        this.closeIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.editIcon.setTag(null);
        this.recordAnimation.setTag(null);
        this.successAnimation.setTag(null);
        // rootLayout is the only view field declared in this class; the other written views are
        // inherited fields filled through super.
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.durationText.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        this.searchInput.setTag(null);
        this.countText.setTag(null);
        this.bottomDivider.setTag(null);
        // setRootTag links this binding to root, and invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Nothing is lost, because every mask tested in
                // executeBindings includes 0x2000.
                mDirtyFlags = 0x2000L;
        }
        // Called outside the lock; the bits are cleared later, by executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since mDirtyFlags starts at -1, and again whenever an
            // observer or setter has set a bit that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. For
        // example, slot 5 is the duration LiveData and maps to bit 0x20. Any id outside 0 to 9
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onBoolean0Changed((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onBoolean1Changed((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onObservableBoolean2Changed((ObservableBoolean) object, fieldId);
            case 3 :
                return onString3Changed((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onObservableInteger4Changed((androidx.databinding.ObservableField) object, fieldId);
            case 5 :
                return onFloat5Changed((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onBoolean6Changed((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onFloat7Changed((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8 :
                return onInteger8Changed((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9 :
                return onString9Changed((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only when fieldId is 0, the id for a change of the whole value;
     * other ids return false, so no rebind is queued. Slot n sets bit 1<<n, so slot 0 gives 0x1
     * and slot 9 gives 0x200.
     */
    private boolean onFloat7Changed(androidx.lifecycle.MutableLiveData<Float> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onFloat5Changed(androidx.lifecycle.MutableLiveData<Float> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoolean6Changed(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoolean1Changed(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInteger8Changed(androidx.lifecycle.MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoolean0Changed(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onObservableBoolean2Changed(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onString3Changed(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onObservableInteger4Changed(androidx.databinding.ObservableField<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onString9Changed(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRecordViewModel(@Nullable PlayerModel RecordViewModel) {
        // 0x400 lies in both player masks, 0x2420 for duration and 0x2480 for position. A new
        // model therefore re-reads both values and moves their observers; a null model unregisters
        // them, and the texts receive 0f.
        this.recordViewModel = RecordViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setWaveViewModel(@Nullable WaveViewModel WaveViewModel) {
        // 0x800 lies only in the loading mask 0x2804, so a new wave model refreshes just
        // recordAnimation and bottomDivider.
        this.waveViewModel = WaveViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setAudioReviewViewModel(@Nullable AudioReviewViewModel AudioReviewViewModel) {
        // 0x1000 lies in all seven audio masks from 0x3001 to 0x3200, so a new model re-reads all
        // seven of its values but leaves the player and loading views untouched.
        this.audioReviewViewModel = AudioReviewViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving while views are being
            // written sets fresh bits for another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so a single pass works with one set of models.
        com.pelmezo.recording2text.module.record.activity.PlayerModel recordViewModel = this.recordViewModel;
        com.pelmezo.recording2text.module.record.activity.WaveViewModel waveViewModel = this.waveViewModel;
        com.pelmezo.recording2text.module.record.activity.AudioReviewViewModel audioReviewViewModel = this.audioReviewViewModel;
        // Position starts at 0f because it is assigned only inside the 0x2480 test, whereas
        // duration is assigned on every path.
        float recordViewModelPositionValue = 0f;
        float recordViewModelDurationValue;

        // 0x24a0 is the union of 0x2420 and 0x2480, so the player model is consulted only if
        // duration, position, the model itself or a full rebind is dirty.
        if ((dirtyFlags & 0x24a0L) != 0) {
            if ((dirtyFlags & 0x2420L) != 0) {
                // read recordViewModel.durationLiveData.getValue()
                LiveData durationLiveData;
                if (recordViewModel != null) {
                    durationLiveData = recordViewModel.getDurationLiveData();
                } else {
                    durationLiveData = null;
                }
                // Moves slot 5's observer to the LiveData the model returns now; with a null model
                // nothing is observed, and safeUnbox turns a null value into 0f.
                updateLiveDataRegistration(5, durationLiveData);
                recordViewModelDurationValue = safeUnbox(durationLiveData != null ? (Float) durationLiveData.getValue() : null);
            } else {
                recordViewModelDurationValue = 0f;
            }
            if ((dirtyFlags & 0x2480L) != 0) {
                // read recordViewModel.positionLiveData.getValue()
                LiveData positionLiveData;
                if (recordViewModel != null) {
                    positionLiveData = recordViewModel.getPositionLiveData();
                } else {
                    positionLiveData = null;
                }
                // Same re-registration for the position LiveData on slot 7; a null value also
                // becomes 0f.
                updateLiveDataRegistration(7, positionLiveData);
                recordViewModelPositionValue = safeUnbox(positionLiveData != null ? (Float) positionLiveData.getValue() : null);
            }
        } else {
            recordViewModelDurationValue = 0f;
        }
        // Covers a full rebind, a new wave model, or a change of its loading flag (slot 2, bit
        // 0x4).
        long loadingDirtyFlags = dirtyFlags & 0x2804L;
        int loadingVisibility;
        if (loadingDirtyFlags != 0) {
            // read waveViewModel.loading.get() ? 0 : 8
            ObservableBoolean waveViewModelLoading;
            if (waveViewModel != null) {
                waveViewModelLoading = waveViewModel.getLoading();
            } else {
                waveViewModelLoading = null;
            }
            // ObservableBoolean uses updateRegistration rather than the LiveData form; a null
            // argument drops any earlier observer on slot 2.
            updateRegistration(2, waveViewModelLoading);
            boolean loading;
            if (waveViewModelLoading != null) {
                loading = waveViewModelLoading.get();
            } else {
                loading = false;
            }
            if (loadingDirtyFlags != 0) {
                dirtyFlags |= loading ? 2097152L : 1048576L;
            }
            // Loading true gives 0 (View.VISIBLE); false or a missing model gives 8 (View.GONE).
            // So a null wave model hides both views.
            if (!loading) {
                loadingVisibility = 8;
            } else {
                loadingVisibility = 0;
            }
        } else {
            loadingVisibility = 0;
        }
        int successVisibility;
        java.lang.String countTextValue;
        int speedValue;
        int closeVisibility;
        java.lang.String searchTextValue;
        int shareVisibility;
        int playVisibility;
        int positionValue;
        // 0x335b is the union of the seven audio masks, so any of their bits enters this block,
        // and each value below is read only when its own mask matches.
        if ((dirtyFlags & 0x335bL) != 0) {
            long playDirtyFlags = dirtyFlags & 0x3001L;
            if (playDirtyFlags != 0) {
                // read audioReviewViewModel.playVisible.getValue() ? 0 : 8
                LiveData playVisibleLiveData;
                if (audioReviewViewModel != null) {
                    playVisibleLiveData = audioReviewViewModel.getControlsVisible();
                } else {
                    playVisibleLiveData = null;
                }
                updateLiveDataRegistration(0, playVisibleLiveData);
                // A null LiveData or null value unboxes to false, which hides the play button.
                boolean playVisible = safeUnbox(playVisibleLiveData != null ? (Boolean) playVisibleLiveData.getValue() : null);
                if (playDirtyFlags != 0) {
                    dirtyFlags |= playVisible ? 524288L : 262144L;
                }
                if (!playVisible) {
                    playVisibility = 8;
                } else {
                    playVisibility = 0;
                }
            } else {
                // This default never reaches the view, because the playButton write tests the same
                // 0x3001 mask just found clear; the other per-value defaults below work the same
                // way.
                playVisibility = 0;
            }
            long fullScreenDirtyFlags = dirtyFlags & 0x3002L;
            if (fullScreenDirtyFlags != 0) {
                // read audioReviewViewModel.fullScreen.getValue()
                LiveData fullScreenLiveData;
                if (audioReviewViewModel != null) {
                    fullScreenLiveData = audioReviewViewModel.getFullScreen();
                } else {
                    fullScreenLiveData = null;
                }
                updateLiveDataRegistration(1, fullScreenLiveData);
                // A null LiveData or null value counts as false.
                boolean fullScreen = safeUnbox(fullScreenLiveData != null ? (Boolean) fullScreenLiveData.getValue() : null);
                if (fullScreenDirtyFlags != 0) {
                    long flagsWithScreen;
                    long screenFlag;
                    if (fullScreen) {
                        flagsWithScreen = dirtyFlags | 0x8000L;
                        screenFlag = 8388608L;
                    } else {
                        flagsWithScreen = dirtyFlags | 0x4000L;
                        screenFlag = 4194304L;
                    }
                    dirtyFlags = flagsWithScreen | screenFlag;
                }
                // fullScreen true gives share 0 and success 8; false gives share 8 and success 0,
                // so exactly one of the two views shows.
                successVisibility = fullScreen ? 8 : 0;
                if (fullScreen) {
                    shareVisibility = 0;
                } else {
                    shareVisibility = 8;
                }
            } else {
                shareVisibility = 0;
                successVisibility = 0;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                // read audioReviewViewModel.countText.getValue()
                LiveData countTextLiveData;
                if (audioReviewViewModel != null) {
                    // countText's string comes from getTitle(); a null LiveData or value passes
                    // null on to setText.
                    countTextLiveData = audioReviewViewModel.getTitle();
                } else {
                    countTextLiveData = null;
                }
                updateLiveDataRegistration(3, countTextLiveData);
                if (countTextLiveData != null) {
                    countTextValue = (java.lang.String) countTextLiveData.getValue();
                } else {
                    countTextValue = null;
                }
            } else {
                countTextValue = null;
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                // read audioReviewViewModel.speed.get()
                androidx.databinding.ObservableField<Integer> speedField;
                if (audioReviewViewModel != null) {
                    // editIcon's integer comes from getProgress(), an ObservableField, so it
                    // registers with updateRegistration on slot 4; a null field or value gives 0.
                    speedField = audioReviewViewModel.getProgress();
                } else {
                    speedField = null;
                }
                updateRegistration(4, speedField);
                speedValue = safeUnbox(speedField != null ? speedField.get() : null);
            } else {
                speedValue = 0;
            }
            long closeDirtyFlags = dirtyFlags & 0x3040L;
            if (closeDirtyFlags != 0) {
                // read audioReviewViewModel.closeVisible.getValue() ? 0 : 8
                LiveData closeVisibleLiveData;
                if (audioReviewViewModel != null) {
                    // closeIcon's visibility follows getLiveEnabled(), with null treated as false
                    // and so giving 8.
                    closeVisibleLiveData = audioReviewViewModel.getLiveEnabled();
                } else {
                    closeVisibleLiveData = null;
                }
                updateLiveDataRegistration(6, closeVisibleLiveData);
                boolean closeVisible = safeUnbox(closeVisibleLiveData != null ? (Boolean) closeVisibleLiveData.getValue() : null);
                if (closeDirtyFlags != 0) {
                    dirtyFlags |= closeVisible ? 131072L : 65536L;
                }
                if (!closeVisible) {
                    closeVisibility = 8;
                } else {
                    closeVisibility = 0;
                }
            } else {
                closeVisibility = 0;
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                // read audioReviewViewModel.position.getValue()
                LiveData positionLiveData;
                if (audioReviewViewModel != null) {
                    // This integer position is separate from the player model's float position and
                    // feeds only hintText; null unboxes to 0.
                    positionLiveData = audioReviewViewModel.getPosition();
                } else {
                    positionLiveData = null;
                }
                updateLiveDataRegistration(8, positionLiveData);
                positionValue = safeUnbox(positionLiveData != null ? (Integer) positionLiveData.getValue() : null);
            } else {
                positionValue = 0;
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                // read audioReviewViewModel.searchText.getValue()
                LiveData searchTextLiveData;
                if (audioReviewViewModel != null) {
                    // searchInput's text comes from getUserName() and may be null.
                    searchTextLiveData = audioReviewViewModel.getUserName();
                } else {
                    searchTextLiveData = null;
                }
                updateLiveDataRegistration(9, searchTextLiveData);
                if (searchTextLiveData != null) {
                    searchTextValue = (java.lang.String) searchTextLiveData.getValue();
                } else {
                    searchTextValue = null;
                }
            } else {
                searchTextValue = null;
            }
        } else {
            // None of these defaults is written, because reaching this branch means every audio
            // mask tested below is clear.
            closeVisibility = 0;
            shareVisibility = 0;
            positionValue = 0;
            playVisibility = 0;
            countTextValue = null;
            speedValue = 0;
            successVisibility = 0;
            searchTextValue = null;
        }
        // batch finished
        if ((dirtyFlags & 0x3001L) != 0) {
            // Each write is guarded by the mask that produced its value, so one source touches
            // only its own views. For example, a fullScreen change sets 0x2, which matches only
            // 0x3002 and updates just shareIcon and successAnimation.
            this.playButton.setVisibility(playVisibility);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            this.closeIcon.setVisibility(closeVisibility);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            this.shareIcon.setVisibility(shareVisibility);
            this.successAnimation.setVisibility(successVisibility);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // Receives 0 when the model or the field is null.
            WidgetBindingAdapter.bindSpeedIcon(this.editIcon, speedValue);
        }
        if ((dirtyFlags & 0x2804L) != 0) {
            // Both views share one visibility, so they always appear and disappear together.
            this.recordAnimation.setVisibility(loadingVisibility);
            this.bottomDivider.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x2480L) != 0) {
            // durationText and statusText both receive the player position, while titleText below
            // receives the duration.
            TextViewExtKt.setSizeText(this.durationText, recordViewModelPositionValue);
            TextViewExtKt.setSizeText(this.statusText, recordViewModelPositionValue);
        }
        if ((dirtyFlags & 0x2420L) != 0) {
            TextViewExtKt.setSizeText(this.titleText, recordViewModelDurationValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // The same integer goes to both bindTextNum and bindVisibilityByCount on hintText.
            WidgetBindingAdapter.bindTextNum(this.hintText, positionValue);
            WidgetBindingAdapter.bindVisibilityByCount(this.hintText, positionValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            // The library setText leaves the field alone when the text is unchanged, so a rebind
            // does not reset the editable text or move its cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, searchTextValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countTextValue);
        }
    }
}
