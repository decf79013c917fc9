/*
 * Connects the tools screen's sixteen tappable text views to a ToolsFragmentViewModel through
 * Android data binding. The constructor looks up the views with mapBindings and hands them to the
 * ToolsFragmentBinding superclass. It also creates one PositionClickListener per tool, each
 * carrying a numeric id. executeBindings attaches those listeners when dirty bit 0x2 is set, and
 * invalidateAll sets that bit from the constructor, so they are wired on the first binding pass. A
 * tap routes back into onPositionClick, which switches on the id and forwards the matching
 * EnToolsFragmentClick value to whatever view model is current, or drops the tap when none is set.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.ui.click.PositionClickListener.OnPositionClickCallback;

/**
 * Acts as its own click callback: every listener created in the constructor reports back to
 * onPositionClick on this instance.
 */
public class AudioToolsBinding extends ToolsFragmentBinding implements OnPositionClickCallback {

    /**
     * No included sub-layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array for views located by id rather than by
     * binding tag. Slots 17 to 20 are filled this way, and the constructor casts them to View,
     * TextView and Guideline.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolsTitle, 17);
        sViewsWithIds.put(R.id.toolsText, 18);
        sViewsWithIds.put(R.id.prepareFile, 19);
        sViewsWithIds.put(R.id.afterFile, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener audioStereoSynthesisClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioStereoSurroundClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioChangeVoiceClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioVariableSpeedClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioExtractApmClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioFadeinoutClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioSplitClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioConversionClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioVolumeAdjustmentClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioStereoSeparationClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioPlayBackClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioExtractHumanVoiceClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioCutClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioMixingClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioCompressionClickListener;
    @Nullable
    private final android.view.View.OnClickListener audioMergeClickListener;

    /**
     * Bit 0x1 marks a new view model and bit 0x2 marks that listeners must be attached. Starting
     * at -1 sets every bit, so hasPendingBindings reports true until a binding pass clears it.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree under root and fills a 21-slot array, with slot 0 being
     * the root ConstraintLayout, before the private constructor unpacks it.
     */
    public AudioToolsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private AudioToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches. The casts must follow the
        // superclass constructor's parameter order, so moving a view to another slot means moving
        // its argument here too.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (TextView) bindings[13]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[14]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (android.view.View) bindings[17]
                , (androidx.constraintlayout.widget.Guideline) bindings[20]
                , (androidx.constraintlayout.widget.Guideline) bindings[19]
                , (TextView) bindings[18]
        );
        // Reset the tags on views that mapBindings found through their binding tags, so the lookup
        // markers are not left on the views.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.hintText.setTag(null);
        this.detailText.setTag(null);
        this.summaryText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        this.badgeText.setTag(null);
        this.footerText.setTag(null);
        this.noteText.setTag(null);
        this.timeText.setTag(null);
        this.dateText.setTag(null);
        this.extraText.setTag(null);
        this.moreText.setTag(null);
        // Slot 0 holds the layout's root ConstraintLayout; its tag is cleared like the others.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be fetched from that view.
        setRootTag(root);
        // listeners
        audioStereoSynthesisClickListener = new PositionClickListener(this, 12);
        // Each listener, including the one just above, carries the id that onPositionClick
        // switches on. The ids 1 to 16 are all distinct, so each tool view maps to exactly one
        // switch case.
        audioStereoSurroundClickListener = new PositionClickListener(this, 10);
        audioChangeVoiceClickListener = new PositionClickListener(this, 8);
        audioVariableSpeedClickListener = new PositionClickListener(this, 16);
        audioExtractApmClickListener = new PositionClickListener(this, 6);
        audioFadeinoutClickListener = new PositionClickListener(this, 14);
        audioSplitClickListener = new PositionClickListener(this, 3);
        audioConversionClickListener = new PositionClickListener(this, 1);
        audioVolumeAdjustmentClickListener = new PositionClickListener(this, 15);
        audioStereoSeparationClickListener = new PositionClickListener(this, 11);
        audioPlayBackClickListener = new PositionClickListener(this, 9);
        audioExtractHumanVoiceClickListener = new PositionClickListener(this, 7);
        audioCutClickListener = new PositionClickListener(this, 4);
        audioMixingClickListener = new PositionClickListener(this, 5);
        audioCompressionClickListener = new PositionClickListener(this, 13);
        audioMergeClickListener = new PositionClickListener(this, 2);
        // Replaces the -1 start value with just bit 0x2 and schedules a rebind, so the first pass
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this so flag writes do not interleave with executeBindings reading and clearing
        // them.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No observable fields are registered, so no field change ever needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable ToolsFragmentViewModel viewModel) {
        this.toolsViewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x1 even though executeBindings acts only on bit 0x2. Listeners read
            // this.toolsViewModel at tap time, so swapping the view model needs no re-wiring, and
            // the next pass simply clears the bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 9, then schedules a rebind of this binding.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Runs for every tap on a tool view; sourceId is the id the tapped view's
     * PositionClickListener was built with. For example, moreText holds the listener built with
     * 15, so a tap there lands in case 15 and sends AudioVolumeAdjustment. An id outside 1 to 16
     * matches no case and does nothing.
     */
    @Override
    public final void onPositionClick(int sourceId, View view) {
        switch(sourceId) {
            case 15: {
                // Read the field once into a local so the null check and the call use the same
                // reference even if setViewModel runs in between.
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                // With no view model set yet, the tap is ignored instead of throwing a
                // NullPointerException; the same guard repeats in every case.
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioVolumeAdjustment);
                }
                break;
            }
            case 6: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioExtractApm);
                }
                break;
            }
            case 14: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioFadeinout);
                }
                break;
            }
            case 10: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioStereoSurround);
                }
                break;
            }
            case 8: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioChangeVoice);
                }
                break;
            }
            // Id 16 comes from audioVariableSpeedClickListener on extraText, and the value sent is
            // AudioVariableSpeedModulation.
            case 16: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioVariableSpeedModulation);
                }
                break;
            }
            // Id 1 comes from audioConversionClickListener, attached to valueText.
            case 1: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioConversion);
                }
                break;
            }
            case 3: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioSplit);
                }
                break;
            }
            // Id 13 comes from audioCompressionClickListener, attached to subtitleText.
            case 13: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioCompression);
                }
                break;
            }
            case 2: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioMerge);
                }
                break;
            }
            case 7: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioExtractHumanVoice);
                }
                break;
            }
            // Id 11 comes from audioStereoSeparationClickListener, attached to noteText.
            case 11: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioStereoSeparation);
                }
                break;
            }
            case 9: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioPlayBack);
                }
                break;
            }
            case 5: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioMixing);
                }
                break;
            }
            case 4: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioCut);
                }
                break;
            }
            // Id 12, the last case, comes from dateText's listener; after this case no other id is
            // handled.
            case 12: {
                ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
                // toolsViewModel != null
                boolean toolsViewModelJavaLangObjectNull;
                toolsViewModelJavaLangObjectNull = (toolsViewModel) != (null);
                if (toolsViewModelJavaLangObjectNull) {
                    toolsViewModel.onToolClick(EnToolsFragmentClick.AudioStereoSynthesis);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the dirty bits and clears them under the lock, so a bit set by
        // another thread after the snapshot survives for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the listener bit matters here. invalidateAll sets it, so listeners are attached on
        // the first pass and after any later full invalidation, but not after setViewModel alone.
        if ((dirtyFlags & 0x2L) != 0) {
            // Pairs each view with its tool listener. For example, titleText gets id 8 and so
            // sends AudioChangeVoice, and dateText gets id 12 for AudioStereoSynthesis.
            this.titleText.setOnClickListener(this.audioChangeVoiceClickListener);
            this.subtitleText.setOnClickListener(this.audioCompressionClickListener);
            this.valueText.setOnClickListener(this.audioConversionClickListener);
            this.labelText.setOnClickListener(this.audioCutClickListener);
            this.hintText.setOnClickListener(this.audioExtractApmClickListener);
            this.detailText.setOnClickListener(this.audioExtractHumanVoiceClickListener);
            this.summaryText.setOnClickListener(this.audioFadeinoutClickListener);
            this.statusText.setOnClickListener(this.audioMergeClickListener);
            this.countText.setOnClickListener(this.audioMixingClickListener);
            this.badgeText.setOnClickListener(this.audioPlayBackClickListener);
            this.footerText.setOnClickListener(this.audioSplitClickListener);
            this.noteText.setOnClickListener(this.audioStereoSeparationClickListener);
            this.timeText.setOnClickListener(this.audioStereoSurroundClickListener);
            this.dateText.setOnClickListener(this.audioStereoSynthesisClickListener);
            this.extraText.setOnClickListener(this.audioVariableSpeedClickListener);
            // No view model data is bound to any text here; the only work is attaching click
            // listeners.
            this.moreText.setOnClickListener(this.audioVolumeAdjustmentClickListener);
        }
    }
}
