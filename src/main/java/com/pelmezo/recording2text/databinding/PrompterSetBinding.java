/*
 * Binds a PrompterSetViewModel to the prompter settings screen: its font size LiveData sets the
 * title text's size, its scroll delay LiveData fills two text views, and the two small buttons
 * forward clicks to the view model. LiveData changes reach onFieldChange, which sets a dirty bit,
 * and setViewModel and invalidateAll also set bits and request a rebind. executeBindings then
 * rereads only the values whose bits are set and updates the matching views. Until a view model is
 * set, both values bind as zero.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.TextViewExtKt;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.PrompterSetViewModel;
import com.pelmezo.recording2text.view.seekbar.FontSizeSeekBar;
import com.pelmezo.recording2text.view.seekbar.ScrollSpeedSeekBar;

public class PrompterSetBinding extends ActivityPrompterSetBinding implements PositionClickListener.OnPositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor with the numbers 1 and 2, which onPositionClick switches on.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // bit 0: font size, bit 1: scroll delay, bit 2: view model, bit 3: click listeners
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 6 to 16 are found by id, and slots 0 to 5 hold the tagged views whose tags the
        // constructor clears, so mapBindings needs 17 entries.
        sparseIntArray.put(R.id.toolbarStub, 6);
        sViewsWithIds.put(R.id.prompterScrollView, 7);
        sViewsWithIds.put(R.id.previewImage, 8);
        sViewsWithIds.put(R.id.prompterContentLayout, 9);
        sViewsWithIds.put(R.id.prompterTitleText, 10);
        sViewsWithIds.put(R.id.fontSizeDownImage, 11);
        sViewsWithIds.put(R.id.fontSizeSeekBar, 12);
        sViewsWithIds.put(R.id.fontSizeUpImage, 13);
        sViewsWithIds.put(R.id.scrollSpeedSeekBar, 14);
        sViewsWithIds.put(R.id.scrollSpeedDownImage, 15);
        sViewsWithIds.put(R.id.scrollSpeedValueText, 16);
    }

    public PrompterSetBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 17, sIncludes, sViewsWithIds));
    }

    private PrompterSetBinding(DataBindingComponent bindings, View root, Object[] objectArray) {
        super(bindings, root, 2, (ImageView)objectArray[3], (ImageView)objectArray[5], (FontSizeSeekBar)objectArray[11], (ScrollSpeedSeekBar)objectArray[14], (TextView)objectArray[2], (ImageView)objectArray[12], (ImageView)objectArray[15], (ImageView)objectArray[8], (ConstraintLayout)objectArray[9], (ConstraintLayout)objectArray[0], (ScrollView)objectArray[7], (TextView)objectArray[1], objectArray[6] != null ? FooterBinding.bind((View)objectArray[6]) : null, (TextView)objectArray[16], (TextView)objectArray[4], (TextView)objectArray[13], (TextView)objectArray[10]);
        // invalidateAll overwrites this -1 with bit 3 alone. Every mask in executeBindings
        // includes bit 3, so the first pass binds the listeners, the font size and the delay.
        this.mDirtyFlags = -1L;
        this.fontSizeDownButton.setTag(null);
        this.fontSizeUpButton.setTag(null);
        this.scrollSpeedText.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.bottomText.setTag(null);
        this.setRootTag(root);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * Returns true, which schedules a rebind, only for fieldId 0, the whole-value change; other
     * field ids are ignored.
     */
    private boolean onChangeFontSize(MutableLiveData<Float> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = 1L | this.mDirtyFlags;
            return true;
        }
    }

    private boolean onChangeScrollSpeed(MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = 2L | this.mDirtyFlags;
            return true;
        }
    }

    @Override
    public final void onPositionClick(int n, View view) {
        if (n != 1) {
            if (n == 2) {
                PrompterSetViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.increaseDelaySecond();
                }
            }
        } else {
            PrompterSetViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.decreaseDelaySecond();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long l;
        // The flags are copied and cleared under the lock, so a change that arrives mid-pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        float f = 0.0f;
        PrompterSetViewModel viewModel = this.viewModel;
        int n = 0;
        if ((0xFL & l) != 0L) {
            // 0xD is bits 0, 2 and 3, so the font size is reread after its own change, a new view
            // model or a full invalidation. For example, flags 1 give 1 & 0xD = 1 but 1 & 0xE = 0,
            // so only the title is touched.
            if ((l & 0xDL) != 0L) {
                LiveData fontSizeSp = viewModel != null ? viewModel.getFontSizeSp() : null;
                // Local id 0 must match the font branch of onFieldChange. Registering null drops
                // the old observer, and LiveData updates only arrive once the binding has a
                // lifecycle owner.
                this.updateLiveDataRegistration(0, fontSizeSp);
                Float fontSizeValue = fontSizeSp != null ? (Float)fontSizeSp.getValue() : null;
                f = ViewDataBinding.safeUnbox(fontSizeValue);
            }
            if ((l & 0xEL) != 0L) {
                LiveData scrollDelaySecond = viewModel != null ? viewModel.getLiveScrollDelaySecond() : null;
                // Local id 1 routes to onChangeScrollSpeed, and a null value unboxes to 0.
                this.updateLiveDataRegistration(1, scrollDelaySecond);
                Integer scrollDelayValue = scrollDelaySecond != null ? (Integer)scrollDelaySecond.getValue() : null;
                n = ViewDataBinding.safeUnbox(scrollDelayValue);
            }
        }
        // The listeners never change after construction, so they are set only on a full
        // invalidation.
        if ((l & 8L) != 0L) {
            this.fontSizeDownButton.setOnClickListener(this.mCallback1);
            this.fontSizeUpButton.setOnClickListener(this.mCallback2);
        }
        if ((l & 0xEL) != 0L) {
            TextViewExtKt.setScrollDelayHint(this.scrollSpeedText, n);
            TextViewExtKt.setDurationText(this.bottomText, n);
        }
        if ((l & 0xDL) != 0L) {
            // the preview shows the chosen font size (in sp), as the prompter's script does
            com.pelmezo.recording2text.view.textView.TextSpacingHelper.setFontSize(this.titleText, f);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return this.onChangeScrollSpeed((MutableLiveData<Integer>)object, fieldId);
        }
        return this.onChangeFontSize((MutableLiveData<Float>)object, fieldId);
    }

    @Override
    public void setViewModel(PrompterSetViewModel prompterSetViewModel) {
        super.viewModel = prompterSetViewModel;
        synchronized (this) {
            // The view-model bit. Set right after construction, it gives 8 | 4 = 12, and both 12 &
            // 0xD and 12 & 0xE are nonzero, so both LiveData are re-registered on the new model.
            this.mDirtyFlags = 4L | this.mDirtyFlags;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }
}
