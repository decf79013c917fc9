/*
 * Binds a TranslateViewModel to the views of the translate screen through the data binding
 * runtime. Each of the thirteen observable fields of the view model owns one bit of dirtyFlags.
 * onFieldChange sets that bit, and the runtime then calls executeBindings, which snapshots and
 * clears the flags and re-reads and re-applies only the view groups tied to set bits.
 * invalidateAll and setViewModel set the high bits that force groups to refresh. Six click
 * listeners send taps through onPositionClick to view model actions by id, and three inverse
 * listeners copy user edits of text views back into view model fields.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.adapter.recycler.TranslateAdapter;
import com.pelmezo.recording2text.binding.WidgetBindingAdapter;
import com.pelmezo.recording2text.data.items.LanguageBean;
import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class TranslateBinding2 extends TranslateBinding implements PositionClickListener.OnPositionClickCallback {
  /**
   * No included layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The bindings array from mapBindings holds 19 views, and these five ids fill slots 14 to 18
   * after the tagged views in slots 0 to 13.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.titleLabel, 14);
    sViewsWithIds.put(R.id.centerGuideline, 15);
    sViewsWithIds.put(R.id.statusText, 16);
    sViewsWithIds.put(R.id.leftGuideline, 17);
    sViewsWithIds.put(R.id.rightGuideline, 18);
  }
  // views
  private final ConstraintLayout rootLayout;
  /**
   * Slot 8; its visibility follows isEmptyVisibleLiveObs through the 0x7000 group.
   */
  private final ConstraintLayout contentLayout;
  /**
   * Each PositionClickListener carries an id from 1 to 6 that onPositionClick switches on.
   */
  private final android.view.View.OnClickListener callback4;
  private final android.view.View.OnClickListener callback5;
  private final android.view.View.OnClickListener callback6;
  private final android.view.View.OnClickListener callback2;
  private final android.view.View.OnClickListener callback1;
  private final android.view.View.OnClickListener callback3;
  // runtime
  private InverseBindingListener sourceTextObserver;
  /**
   * Created once in the constructor and attached as text watchers only on a full rebind.
   */
  private InverseBindingListener targetTextObserver;
  private InverseBindingListener hintTextObserver;
  // 0x4000 requests a full rebind, 0x2000 a new view model, the lower bits one observed field each
  private long dirtyFlags = -1;
  /**
   * mapBindings walks root and collects 19 views into the array that the private constructor
   * unpacks by slot.
   */
  public TranslateBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private TranslateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 13 is the number of local observable field slots, matching ids 0 to 12 in onFieldChange and
    // updateRegistration.
    super(bindingComponent, root, 13
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.view.View) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (com.pelmezo.recording2text.module.record.view.RecordButton) bindings[12]
        , (com.pelmezo.recording2text.module.record.view.RecordButton) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (com.pelmezo.recording2text.view.textView.MutableLineTextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (com.pelmezo.recording2text.view.VoiceLineView) bindings[11]
        );
    // Clears the tags that mapBindings used to locate these views, now that the views are held in
    // fields.
    this.micIcon.setTag(null);
    this.closeIcon.setTag(null);
    this.pauseIcon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
    this.contentLayout.setTag(null);
    this.recordButton.setTag(null);
    this.stopButton.setTag(null);
    this.recyclerView.setTag(null);
    this.sourceText.setTag(null);
    this.targetText.setTag(null);
    this.lineText.setTag(null);
    this.statusText.setTag(null);
    this.hintText.setTag(null);
    this.voiceLine.setTag(null);
    // Links the root view to this binding so DataBindingUtil can look the binding up from the
    // view.
    setRootTag(root);
    // listeners
    callback4 = new PositionClickListener(this, 4);
    callback5 = new PositionClickListener(this, 5);
    callback6 = new PositionClickListener(this, 6);
    callback2 = new PositionClickListener(this, 2);
    callback1 = new PositionClickListener(this, 1);
    callback3 = new PositionClickListener(this, 3);
    sourceTextObserver = new InverseBindingListener() {
      @Override
      public void onChange() {
        // writes edits of targetText back to viewModel.getRightLanguageName()
        String targetTextItem = TextViewBindingAdapter.getTextString(targetText);
        TranslateViewModel viewModel = TranslateBinding2.this.mViewModel;
        // With no view model bound, or with a null field, an edit is simply not written back.
        if (viewModel != null) {
          ObservableField<String> viewModelHint = viewModel.getRightLanguageName();
          if (viewModelHint != null) {
            viewModelHint.set(targetTextItem);
          }
        }
      }
    };
    targetTextObserver = new InverseBindingListener() {
      @Override
      public void onChange() {
        // writes edits of lineText back to viewModel.getTranslatedTextLiveObs()
        String lineTextItem = TextViewBindingAdapter.getTextString(lineText);
        TranslateViewModel viewModel = TranslateBinding2.this.mViewModel;
        if (viewModel != null) {
          ObservableField<String> viewModelTranslatedText = viewModel.getTranslatedTextLiveObs();
          if (viewModelTranslatedText != null) {
            viewModelTranslatedText.set(lineTextItem);
          }
        }
      }
    };
    hintTextObserver = new InverseBindingListener() {
      @Override
      public void onChange() {
        // writes edits of hintText back to viewModel.getLeftLanguageName()
        String hintTextItem = TextViewBindingAdapter.getTextString(hintText);
        TranslateViewModel viewModel = TranslateBinding2.this.mViewModel;
        if (viewModel != null) {
          ObservableField<String> viewModelSourceText = viewModel.getLeftLanguageName();
          if (viewModelSourceText != null) {
            viewModelSourceText.set(hintTextItem);
          }
        }
      }
    };
    // Starts with a full rebind, so the first executeBindings attaches listeners and fills every
    // view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x4000 alone already selects every group mask and the
        // listener block in executeBindings.
        dirtyFlags = 0x4000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Before the first pass dirtyFlags is -1 or 0x4000, so this reports true; after a pass with no
    // new field changes it is 0.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable TranslateViewModel viewModel) {
    // Stored before the flag is set, so the scheduled pass reads the new model; 0x2000 makes every
    // value group re-fetch its observables, while listeners stay attached because only 0x4000
    // attaches them.
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2000L;
    }
    // Notifies observers of this binding under property id 9, then schedules executeBindings.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings; returning true
    // tells the runtime to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeIsPlaying((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeSourceText((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeTargetLabel((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeShowProgress((ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeProgress((ObservableField<Integer>) object, fieldId);
      case 5 :
        return onChangeSourceLanguage((ObservableField<LanguageBean>) object, fieldId);
      case 6 :
        return onChangeTargetLanguage((ObservableField<LanguageBean>) object, fieldId);
      case 7 :
        return onChangeIsListening((ObservableBoolean) object, fieldId);
      case 8 :
        return onChangeTranslatedText((ObservableField<String>) object, fieldId);
      case 9 :
        return onChangeIsEditing((ObservableBoolean) object, fieldId);
      case 10 :
        return onChangeHint((ObservableField<String>) object, fieldId);
      case 11 :
        return onChangeVisibilityMode((ObservableInt) object, fieldId);
      case 12 :
        return onChangeIsVisible((ObservableBoolean) object, fieldId);
    }
    // Any other slot marks nothing dirty.
    return false;
  }
  /**
   * Each onChange method here follows one pattern: slot n sets bit 1<<n, so slot 4 sets 0x10 and
   * slot 12 sets 0x1000.
   */
  private boolean onChangeIsPlaying(ObservableBoolean ViewModelIsPlaying, int fieldId) {
    // Only fieldId 0, a change of the whole observable, sets the bit; any other id returns false
    // and no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSourceText(ObservableField<String> ViewModelSourceText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTargetLabel(ObservableField<String> ViewModelTargetLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeShowProgress(ObservableBoolean ViewModelShowProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProgress(ObservableField<Integer> ViewModelProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSourceLanguage(ObservableField<LanguageBean> ViewModelSourceLanguage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTargetLanguage(ObservableField<LanguageBean> ViewModelTargetLanguage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsListening(ObservableBoolean ViewModelIsListening, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTranslatedText(ObservableField<String> ViewModelTranslatedText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsEditing(ObservableBoolean ViewModelIsEditing, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHint(ObservableField<String> ViewModelHint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVisibilityMode(ObservableInt ViewModelVisibilityMode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsVisible(ObservableBoolean ViewModelIsVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot then zero under the lock, so a field change that arrives during this pass sets
      // its bit in the cleared field and gets its own later pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These defaults stand when the view model or an observable is null; with no view model,
    // bindRecordButton gets a null language and false.
    int viewModelProgressGet = 0;
    int viewModelIsListeningVisibility = 0;
    int viewModelVisibilityModeGet = 0;
    int viewModelIsVisibleVisibility = 0;
    ObservableBoolean viewModelIsPlaying = null;
    ObservableField<String> viewModelSourceText = null;
    ObservableField<String> viewModelTargetLabel = null;
    ObservableBoolean viewModelShowProgress = null;
    ObservableField<Integer> viewModelProgress = null;
    ObservableField<LanguageBean> viewModelSourceLanguage = null;
    ObservableField<LanguageBean> viewModelTargetLanguage = null;
    ObservableBoolean viewModelIsListening = null;
    ObservableField<String> viewModelTranslatedText = null;
    ObservableBoolean viewModelIsEditing = null;
    ObservableField<String> viewModelHint = null;
    ObservableInt viewModelVisibilityMode = null;
    ObservableBoolean viewModelIsVisible = null;
    boolean viewModelIsPlayingGet = false;
    boolean viewModelShowProgressGet = false;
    boolean viewModelIsListeningGet = false;
    boolean viewModelIsEditingGet = false;
    boolean viewModelIsVisibleGet = false;
    String viewModelSourceTextGet = null;
    String viewModelTargetLabelGet = null;
    String viewModelTranslatedTextGet = null;
    String viewModelHintGet = null;
    LanguageBean viewModelSourceLanguageGet = null;
    LanguageBean viewModelTargetLanguageGet = null;
    TranslateAdapter viewModelAdapter = null;
    // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
    TranslateViewModel viewModel = this.mViewModel;

    // 0x7fff covers bits 0 to 14, so any pending change enters the value-reading block.
    if ((dirtyFlags & 0x7fffL) != 0) {

        // Each group mask is its own bits plus 0x6000; 0x6021 is 0x4000|0x2000|0x20|0x1, so this
        // group reruns on a full rebind, a new view model, or a change in slot 0 or 5, and both
        // values feed bindRecordButton for recordButton.
        if ((dirtyFlags & 0x6021L) != 0) {
                if (viewModel != null) {
                    viewModelIsPlaying = viewModel.isLeftRecordingLiveObs();
                    viewModelSourceLanguage = viewModel.getLeftLanguageLiveObs();
                }
            // Points slot 0 at the observable from the current view model; a null argument clears
            // the slot, so fields of a replaced view model no longer trigger rebinds.
            updateRegistration(0, viewModelIsPlaying);
            updateRegistration(5, viewModelSourceLanguage);

                if (viewModelIsPlaying != null) {
                    viewModelIsPlayingGet = viewModelIsPlaying.get();
                }
                if (viewModelSourceLanguage != null) {
                    viewModelSourceLanguageGet = viewModelSourceLanguage.get();
                }
        }
        // 0x6002 is slot 1, getLeftLanguageName, whose value goes to hintText.
        if ((dirtyFlags & 0x6002L) != 0) {
                if (viewModel != null) {
                    viewModelSourceText = viewModel.getLeftLanguageName();
                }
            updateRegistration(1, viewModelSourceText);

                if (viewModelSourceText != null) {
                    viewModelSourceTextGet = viewModelSourceText.get();
                }
        }
        // 0x6004 is slot 2, getRecordTextLiveObs, shown in statusText.
        if ((dirtyFlags & 0x6004L) != 0) {
                if (viewModel != null) {
                    viewModelTargetLabel = viewModel.getRecordTextLiveObs();
                }
            updateRegistration(2, viewModelTargetLabel);

                if (viewModelTargetLabel != null) {
                    viewModelTargetLabelGet = viewModelTargetLabel.get();
                }
        }
        // 0x6048 pairs slots 3 and 6, the right-side recording flag and language, both passed to
        // bindRecordButton for stopButton.
        if ((dirtyFlags & 0x6048L) != 0) {
                if (viewModel != null) {
                    viewModelShowProgress = viewModel.isRightRecordingLiveObs();
                    viewModelTargetLanguage = viewModel.getRightLanguageLiveObs();
                }
            updateRegistration(3, viewModelShowProgress);
            updateRegistration(6, viewModelTargetLanguage);

                if (viewModelShowProgress != null) {
                    viewModelShowProgressGet = viewModelShowProgress.get();
                }
                if (viewModelTargetLanguage != null) {
                    viewModelTargetLanguageGet = viewModelTargetLanguage.get();
                }
        }
        if ((dirtyFlags & 0x6010L) != 0) {
                if (viewModel != null) {
                    viewModelProgress = viewModel.getLastInsertedIndexLiveObs();
                }
            updateRegistration(4, viewModelProgress);

                // safeUnbox turns a null Integer into 0, so a missing index scrolls the list to
                // position 0.
                viewModelProgressGet = safeUnbox(viewModelProgress != null ? viewModelProgress.get() : null);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
                if (viewModel != null) {
                    viewModelIsListening = viewModel.isRecordingUiLiveObs();
                }
            updateRegistration(7, viewModelIsListening);

                if (viewModelIsListening != null) {
                    viewModelIsListeningGet = viewModelIsListening.get();
                }
            if((dirtyFlags & 0x6080L) != 0) {
                if(viewModelIsListeningGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // true gives VISIBLE, while false or a null observable gives GONE, applied to
                // pauseIcon and sourceText.
                viewModelIsListeningVisibility = viewModelIsListeningGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6100L) != 0) {
                if (viewModel != null) {
                    viewModelTranslatedText = viewModel.getTranslatedTextLiveObs();
                }
            updateRegistration(8, viewModelTranslatedText);

                if (viewModelTranslatedText != null) {
                    viewModelTranslatedTextGet = viewModelTranslatedText.get();
                }
        }
        // 0x6a00 is 0x4000|0x2000|0x800|0x200; slots 9 and 11 both feed bindVoiceLine, so a change
        // in either re-reads both.
        if ((dirtyFlags & 0x6a00L) != 0) {
                if (viewModel != null) {
                    viewModelIsEditing = viewModel.isRecognitionActiveLiveObs();
                    viewModelVisibilityMode = viewModel.getVolumeLevelLiveObs();
                }
            updateRegistration(9, viewModelIsEditing);
            updateRegistration(11, viewModelVisibilityMode);

                if (viewModelIsEditing != null) {
                    viewModelIsEditingGet = viewModelIsEditing.get();
                }
                if (viewModelVisibilityMode != null) {
                    viewModelVisibilityModeGet = viewModelVisibilityMode.get();
                }
        }
        // The adapter comes from a plain getter with no observable, so it is refreshed only on a
        // full rebind or a new view model.
        if ((dirtyFlags & 0x6000L) != 0) {
                if (viewModel != null) {
                    viewModelAdapter = viewModel.getTranslateAdapter();
                }
        }
        // 0x6400 is slot 10, getRightLanguageName, written to targetText; sourceTextObserver
        // copies edits of targetText back into the same field.
        if ((dirtyFlags & 0x6400L) != 0) {
                if (viewModel != null) {
                    viewModelHint = viewModel.getRightLanguageName();
                }
            updateRegistration(10, viewModelHint);

                if (viewModelHint != null) {
                    viewModelHintGet = viewModelHint.get();
                }
        }
        // 0x7000 contains 0x4000, 0x2000 and the 0x1000 bit of slot 12.
        if ((dirtyFlags & 0x7000L) != 0) {
                if (viewModel != null) {
                    viewModelIsVisible = viewModel.isEmptyVisibleLiveObs();
                }
            updateRegistration(12, viewModelIsVisible);

                if (viewModelIsVisible != null) {
                    viewModelIsVisibleGet = viewModelIsVisible.get();
                }
            if((dirtyFlags & 0x7000L) != 0) {
                if(viewModelIsVisibleGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                viewModelIsVisibleVisibility = viewModelIsVisibleGet ? View.VISIBLE : View.GONE;
        }
    }
    // Listeners and text watchers are attached only on a full rebind. They read this.mViewModel
    // when an event fires, so a later setViewModel needs no re-attach.
    if ((dirtyFlags & 0x4000L) != 0) {
        this.micIcon.setOnClickListener(callback1);
        this.closeIcon.setOnClickListener(callback3);
        this.recordButton.setOnClickListener(callback5);
        this.stopButton.setOnClickListener(callback6);
        this.targetText.setOnClickListener(callback2);
        // Only the after-change callback is given, so each text change runs the matching observer.
        TextViewBindingAdapter.setTextWatcher(targetText, null, null, null, sourceTextObserver);
        TextViewBindingAdapter.setTextWatcher(lineText, null, null, null, targetTextObserver);
        this.hintText.setOnClickListener(callback4);
        TextViewBindingAdapter.setTextWatcher(hintText, null, null, null, hintTextObserver);
    }
    // The apply blocks reuse the group masks, so a view is touched only when its values were
    // re-read in this pass.
    if ((dirtyFlags & 0x6080L) != 0) {
        this.pauseIcon.setVisibility(viewModelIsListeningVisibility);
        this.sourceText.setVisibility(viewModelIsListeningVisibility);
    }
    if ((dirtyFlags & 0x7000L) != 0) {
        this.contentLayout.setVisibility(viewModelIsVisibleVisibility);
    }
    if ((dirtyFlags & 0x6021L) != 0) {
        WidgetBindingAdapter.bindRecordButton(this.recordButton, viewModelSourceLanguageGet, viewModelIsPlayingGet);
    }
    if ((dirtyFlags & 0x6048L) != 0) {
        WidgetBindingAdapter.bindRecordButton(this.stopButton, viewModelTargetLanguageGet, viewModelShowProgressGet);
    }
    if ((dirtyFlags & 0x6000L) != 0) {
        // A null view model yields a null adapter, which detaches the adapter from the list.
        this.recyclerView.setAdapter(viewModelAdapter);
    }
    if ((dirtyFlags & 0x6010L) != 0) {
        WidgetBindingAdapter.scrollToPositionDeferred(this.recyclerView, viewModelProgressGet);
    }
    if ((dirtyFlags & 0x6400L) != 0) {
        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, which
        // stops this write and the inverse watcher on targetText from feeding each other.
        TextViewBindingAdapter.setText(this.targetText, viewModelHintGet);
    }
    if ((dirtyFlags & 0x6100L) != 0) {
        // lineText pairs with targetTextObserver, which writes edits back to
        // getTranslatedTextLiveObs.
        TextViewBindingAdapter.setText(this.lineText, viewModelTranslatedTextGet);
    }
    if ((dirtyFlags & 0x6004L) != 0) {
        TextViewBindingAdapter.setText(this.statusText, viewModelTargetLabelGet);
    }
    if ((dirtyFlags & 0x6002L) != 0) {
        // hintText pairs with hintTextObserver, which writes edits back to getLeftLanguageName.
        TextViewBindingAdapter.setText(this.hintText, viewModelSourceTextGet);
    }
    if ((dirtyFlags & 0x6a00L) != 0) {
        WidgetBindingAdapter.bindVoiceLine(this.voiceLine, viewModelVisibilityModeGet, viewModelIsEditingGet);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
    // sourceId is the id given to the PositionClickListener; each branch reads mViewModel at click
    // time and does nothing when it is null.
    switch(sourceId) {
      case 1: {
        TranslateViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          viewModel.onExchangeLanguages();
        }
        break;
      }
      case 2: {
        TranslateViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          viewModel.showRightLanguageDialog();
        }
        break;
      }
      case 3: {
        TranslateViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          viewModel.handleBack();
        }
        break;
      }
      case 4: {
        TranslateViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          viewModel.showLeftLanguageDialog();
        }
        break;
      }
      case 5: {
        TranslateViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          viewModel.requestLeftPermissionAndRecord();
        }
        break;
      }
      case 6: {
        TranslateViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          viewModel.requestRightPermissionAndRecord();
        }
        break;
      }
    }
  }

}
