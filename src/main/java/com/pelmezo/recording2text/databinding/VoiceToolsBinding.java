/*
 * Binds the voice tools layout to a ToolsFragmentViewModel. mapBindings fills a 7-slot array, the
 * base class receives the header and tool views, and executeBindings attaches three
 * PositionClickListeners with ids 1 to 3 when dirty bit 2 is set. A tap calls back
 * onPositionClick, which turns the id into TextToVoice, ImgToAudio or VideoToAudio and forwards it
 * to the current view model, or ignores it when none is set.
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

public class VoiceToolsBinding extends BaseVoiceToolsBinding implements OnPositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 are found by layout id; slot 4 becomes headerView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolsTitle, 4);
        sViewsWithIds.put(R.id.toolsText, 5);
        sViewsWithIds.put(R.id.openAlbum, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener textToVoiceClickListener;
    @Nullable
    private final View.OnClickListener videoToAudioClickListener;
    @Nullable
    private final View.OnClickListener imgToAudioClickListener;
    /**
     * Bit 1 marks a new view model and bit 2 marks that listeners need attaching; -1 starts with
     * every bit set.
     */
    private long mDirtyFlags = -1L;

    public VoiceToolsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VoiceToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In base constructor order, slot 2 is titleView and slot 1 is subtitleView. Slot 3,
        // passed as the fourth TextView argument, becomes descriptionView.
        super(bindingComponent, root, 0, (View) bindings[4], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[5]);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.descriptionView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        // The ids must stay distinct and match the branches in onPositionClick.
        this.videoToAudioClickListener = new PositionClickListener(this, 3);
        this.textToVoiceClickListener = new PositionClickListener(this, 1);
        this.imgToAudioClickListener = new PositionClickListener(this, 2);
        // Sets only bit 2 and schedules a rebind, so the first pass attaches the listeners.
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
        // executeBindings never tests bit 1. Listeners read this.viewModel when tapped, so a new
        // model needs no re-wiring.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int sourceId, View callbackView) {
        if (sourceId == 1) {
            // Read the field once so the null check and the call use the same reference.
            ToolsFragmentViewModel toolsFragmentViewModel = this.viewModel;
            if (toolsFragmentViewModel != null) {
                toolsFragmentViewModel.onToolClick(EnToolsFragmentClick.TextToVoice);
            }
        } else if (sourceId == 2) {
            ToolsFragmentViewModel toolsFragmentViewModel2 = this.viewModel;
            if (toolsFragmentViewModel2 != null) {
                toolsFragmentViewModel2.onToolClick(EnToolsFragmentClick.ImgToAudio);
            }
        } else if (sourceId == 3) {
            ToolsFragmentViewModel toolsFragmentViewModel3 = this.viewModel;
            if (toolsFragmentViewModel3 != null) {
                toolsFragmentViewModel3.onToolClick(EnToolsFragmentClick.VideoToAudio);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a bit set in the meantime waits for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 causes work: listeners are attached on the first pass and after
        // invalidateAll.
        if ((dirtyFlags & 2) != 0) {
            this.titleView.setOnClickListener(this.imgToAudioClickListener);
            this.subtitleView.setOnClickListener(this.textToVoiceClickListener);
            this.descriptionView.setOnClickListener(this.videoToAudioClickListener);
        }
    }
}
