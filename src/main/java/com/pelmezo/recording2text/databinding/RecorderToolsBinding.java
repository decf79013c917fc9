/*
 * Binds the recorder tools layout to a ToolsFragmentViewModel. mapBindings fills a 7-slot view
 * array, and the constructor hands those slots to BaseRecorderToolsBinding and builds four
 * PositionClickListeners with ids 1 to 4. executeBindings attaches those listeners when dirty bit
 * 2 is set. Each tap comes back to onPositionClick, which maps the id to an EnToolsFragmentClick
 * value and passes it to the view model current at that moment, doing nothing when none is set.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback;

public class RecorderToolsBinding extends BaseRecorderToolsBinding implements OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 and 6 are filled by layout id; slot 5 becomes headerView and slot 6 the last
     * TextView argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolsTitle, 5);
        sViewsWithIds.put(R.id.toolsText, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener voiceChangerRecorderClickListener;
    @Nullable
    private final View.OnClickListener voiceTranslateClickListener;
    @Nullable
    private final View.OnClickListener recorderPromptClickListener;
    @Nullable
    private final View.OnClickListener recorderClickListener;
    /**
     * Bit 1 records a new view model and bit 2 records that listeners need attaching; -1 starts
     * with every bit set.
     */
    private long mDirtyFlags = -1L;

    public RecorderToolsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RecorderToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order: slot 5 is headerView, slot 2 titleView,
        // slot 1 subtitleView, slot 4 descriptionView and slot 3 actionView.
        super(bindingComponent, root, 0, (View) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[6]);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.descriptionView.setTag(null);
        this.actionView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        // These ids are what onPositionClick tests; they must stay distinct and match its
        // branches.
        this.voiceChangerRecorderClickListener = new PositionClickListener(this, 4);
        this.voiceTranslateClickListener = new PositionClickListener(this, 2);
        this.recorderPromptClickListener = new PositionClickListener(this, 3);
        this.recorderClickListener = new PositionClickListener(this, 1);
        // Sets only bit 2 and schedules a rebind, so the first pass wires the four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable ToolsFragmentViewModel viewModel2) {
        this.viewModel = viewModel2;
        synchronized (this) {
            // executeBindings never tests bit 1. Listeners read this.viewModel at tap time, so a
            // new model takes effect without re-wiring.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int sourceId, View callbackView) {
        if (sourceId == 1) {
            // Copy the field to a local so the null check and the call see the same model.
            ToolsFragmentViewModel toolsFragmentViewModel = this.viewModel;
            if (toolsFragmentViewModel != null) {
                toolsFragmentViewModel.onToolClick(EnToolsFragmentClick.Recorder);
            }
        } else if (sourceId == 2) {
            ToolsFragmentViewModel toolsFragmentViewModel2 = this.viewModel;
            if (toolsFragmentViewModel2 != null) {
                toolsFragmentViewModel2.onToolClick(EnToolsFragmentClick.VoiceTranslate);
            }
        } else if (sourceId == 3) {
            ToolsFragmentViewModel toolsFragmentViewModel3 = this.viewModel;
            if (toolsFragmentViewModel3 != null) {
                toolsFragmentViewModel3.onToolClick(EnToolsFragmentClick.RecorderPrompt);
            }
        } else if (sourceId == 4) {
            ToolsFragmentViewModel toolsFragmentViewModel4 = this.viewModel;
            if (toolsFragmentViewModel4 != null) {
                toolsFragmentViewModel4.onToolClick(EnToolsFragmentClick.VoiceChangerRecorder);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a bit set by another thread after the snapshot
            // is kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 triggers work, so listeners are set on the first pass and after
        // invalidateAll, but not after setViewModel.
        if ((dirtyFlags & 2) != 0) {
            this.titleView.setOnClickListener(this.voiceTranslateClickListener);
            this.subtitleView.setOnClickListener(this.recorderClickListener);
            this.descriptionView.setOnClickListener(this.voiceChangerRecorderClickListener);
            this.actionView.setOnClickListener(this.recorderPromptClickListener);
        }
    }
}
