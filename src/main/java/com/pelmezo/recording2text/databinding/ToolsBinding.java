/*
 * Keeps the tools screen's views in step with two view models. Three events each OR a bit into
 * mDirtyFlags and request a rebind: setting either view model, or a change in the main model's
 * getVipState LiveData. executeBindings later takes and clears those bits under the lock and shows
 * or hides group from the LiveData value. When the tools view model has changed, it also hands
 * that model to the four included bindings before running their pending work. The fields it reads
 * and the included bindings are declared in FragmentToolsBinding, which the constructor fills from
 * the array mapBindings returns.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;

public class ToolsBinding extends FragmentToolsBinding  {

    /**
     * Describes the four layouts included inside the view at binding index 2; mapBindings places
     * their bindings at indexes 3 to 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids of plain views that mapBindings finds by id rather than by tag, each mapped to its slot,
     * 7 to 12, in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout toolsLayout;
    /**
     * Bit set of what must be rebound: 0x1 record-tools include, 0x2 VIP-state LiveData, 0x4 audio
     * include, 0x8 to-audio include, 0x10 to-text include, 0x20 main view model, 0x40 tools view
     * model, 0x80 full invalidate. Starts with every bit set, and the constructor's invalidateAll
     * replaces that with 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        // 13 is the size of the bindings array. Its slots 0 to 12 hold the root LinearLayout,
        // group, the included container, four included bindings and six id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, new String[]{"tools_to_text", "tools_to_audio", "tools_record_tools", "tools_audio"},
                new int[]{3, 4, 5, 6}, new int[]{R.layout.tools_to_text, R.layout.tools_to_audio,
                R.layout.tools_record_tools, R.layout.tools_audio});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvHeaderTitle, 7);
        sViewsWithIds.put(R.id.ivHeaderVip, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.guidelineStart, 10);
        sViewsWithIds.put(R.id.guidelineMiddle, 11);
        sViewsWithIds.put(R.id.guidelineEnd, 12);

    }

    public ToolsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 13-slot array that the private constructor
        // unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local fields this binding can observe, matching cases 0 to 4 in
        // onFieldChange. Each cast must agree with the slot layout set up in the static block; for
        // example, slot 5 holds tools_record_tools and therefore a BaseRecorderToolsBinding.
        super(bindingComponent, root, 5
                , (Group) bindings[1], (Guideline) bindings[12], (Guideline) bindings[10]
                , (Guideline) bindings[11], (Guideline) bindings[9], (BaseRecorderToolsBinding) bindings[5]
                , (BaseVoiceToolsBinding) bindings[4], (ToolsFragmentBinding3) bindings[3], (ToolsFragmentBinding) bindings[6]
                , (LinearLayout) bindings[0], (TextView) bindings[7], (ImageView) bindings[8]
        );
        // Clears the tags mapBindings used to locate these views, as is also done for toolsLayout
        // and linearLayout below.
        group.setTag(null);
        // Registers each included binding as contained in this one, so a rebind requested by a
        // child is routed through this binding.
        setContainedBinding(headerBinding);
        setContainedBinding(contentBinding);
        setContainedBinding(footerBinding);
        setContainedBinding(emptyBinding);
        this.toolsLayout = (ConstraintLayout) bindings[2];
        toolsLayout.setTag(null);
        this.linearLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x80 so the first executeBindings pass runs every branch.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Boolean modelRecordingGetValue;
        boolean modelRecording;
        int toolsRootLayoutVisibility = View.VISIBLE;
        // Copying and zeroing the flags under the lock means a setter or LiveData change that
        // arrives during this pass sets new bits. A later pass then handles them instead of losing
        // them.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MainViewModel model = this.mMainViewModel;
        ToolsFragmentViewModel toolsFragmentViewModel = this.mToolsFragmentViewModel;

        // 0xa2 is 0x80 | 0x20 | 0x02: a full invalidate, a new MainViewModel, or a change in its
        // VIP-state LiveData. After setMainViewModel alone, only 0x20 is set, so this branch runs
        // but the 0xc0 branch does not. Registering under local field id 1 makes later emissions
        // return through onFieldChange case 1 as bit 0x2.
        if ((dirtyFlags & 0xa2L) != 0L) {
            // 观察 LiveData 中的更改 =========================
            LiveData<Boolean> modelRecordingLiveData = model != null ? model.getVipState() : null;
            // 更新 LiveData 依赖
            updateLiveDataRegistration(1, modelRecordingLiveData);
            // 获取 LiveData 字段中的数据
            modelRecordingGetValue = modelRecordingLiveData != null ? modelRecordingLiveData.getValue() : null;
            // 获取值
            modelRecording = ViewDataBinding.safeUnbox(modelRecordingGetValue);

            if ((dirtyFlags & 0xa2L) != 0L) {
                if(modelRecording) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // 设置 view 可见性 =========================
            toolsRootLayoutVisibility = modelRecording ? View.GONE : View.VISIBLE;
        }

        // With a null model or a null LiveData value, safeUnbox yields false and group stays
        // VISIBLE; only a true value hides it with GONE.
        if ((dirtyFlags & 0xa2L) != 0L) {
            // 控件可见性
            this.group.setVisibility(toolsRootLayoutVisibility);
        }

        // 0xc0 is 0x80 | 0x40. The tools view model reaches all four included bindings only on a
        // full invalidate or after setToolsFragmentViewModel, and it is passed on even when null.
        if ((dirtyFlags & 0xc0L) != 0L) {
            headerBinding.setViewModel(toolsFragmentViewModel);
            contentBinding.setViewModel(toolsFragmentViewModel);
            footerBinding.setViewModel(toolsFragmentViewModel);
            emptyBinding.setViewModel(toolsFragmentViewModel);
        }

        // Runs each included binding's own pending work on every pass, whatever bits were set
        // here.
        ViewDataBinding.executeBindingsOn(this.footerBinding);
        ViewDataBinding.executeBindingsOn(this.contentBinding);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(this.emptyBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or any included binding does,
        // stopping at the first that does.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.footerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: any bits already set are replaced by 0x80, which both the
            // visibility branch and the view-model branch test for. Each included binding is then
            // invalidated before one rebind is requested.
            this.mDirtyFlags = 128L;
        }
        this.footerBinding.invalidateAll();
        this.contentBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        this.emptyBinding.invalidateAll();
        requestRebind();
    }

    /**
     * 同时把生命周期所有者传给所有包含的绑定。
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.emptyBinding.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps an observed object's local field id to its handler. Each handler ORs a distinct
        // dirty bit; an unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeToolsRecordTools((BaseRecorderToolsBinding) object, fieldId);
            case 1:
                return onChangeModelRecording((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeToolsAudio((ToolsFragmentBinding) object, fieldId);
            case 3:
                return onChangeToolsToAudio((BaseVoiceToolsBinding) object, fieldId);
            case 4:
                return onChangeToolsToText((ToolsFragmentBinding3) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolsRecordTools(BaseRecorderToolsBinding ToolsRecordTools, int fieldId) {
        // Only fieldId 0, the id the library uses for a change to the whole object, marks this
        // binding dirty; any other fieldId returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelRecording(androidx.lifecycle.MutableLiveData<Boolean> modelRecording, int fieldId) {
        // For the VIP-state LiveData, fieldId 0 sets bit 0x2, which the 0xa2 test in
        // executeBindings picks up to recompute group visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolsAudio(ToolsFragmentBinding ToolsAudio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolsToAudio(BaseVoiceToolsBinding ToolsToAudio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolsToText(ToolsFragmentBinding3 ToolsToText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMainViewModel(@Nullable MainViewModel argMainViewModel) {
        // Stores the model first, then marks bit 0x20 and requests a rebind. The next pass
        // re-reads getVipState from the new model and re-registers that LiveData under local field
        // 1.
        this.mMainViewModel = argMainViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setToolsFragmentViewModel(@Nullable ToolsFragmentViewModel argToolsFragmentViewModel) {
        // Marks bit 0x40, so the next pass hands this view model to all four included bindings.
        this.mToolsFragmentViewModel = argToolsFragmentViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

}
