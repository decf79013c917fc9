/*
 * A concrete binding for the tools screen that turns taps on five text views into
 * ToolsFragmentViewModel.onToolClick calls. The constructor has mapBindings collect eight views
 * into an array by index and passes them to the base class. It then creates five
 * PositionClickListener instances, numbered 1 to 5, that all call back into onPositionClick, and
 * marks the binding dirty. The next executeBindings attaches the listeners to the views, and at
 * click time the position picks which tool value goes to the view model. Dirty state lives in
 * mDirtyFlags under the object's lock: bit 0x2 means the listeners still need attaching, and bit
 * 0x1 means the view model changed.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.ui.click.PositionClickListener;

public class ToolsFragmentBindingImpl extends ToolsFragmentBinding3 implements PositionClickListener.OnPositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts _sIncludes = null;
    /**
     * Fixes done_button to slot 6 and tv_subtitle to slot 7 of the bindings array. mapBindings
     * fills the other slots from the layout's binding tags, with slot 0 holding the root.
     */
    private static final SparseIntArray _sViewsWithIds;
    static {
        _sViewsWithIds = new SparseIntArray();
        _sViewsWithIds.put(R.id.done_button, 6);
        _sViewsWithIds.put(R.id.tv_subtitle, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ToolsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 8 is the length of the bindings array, covering indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, _sIncludes, _sViewsWithIds));
    }
    private ToolsFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull android.view.View root, Object[] bindings) {
        // The tvSubtitle field receives slot 5. Slot 7, the view registered for tv_subtitle, goes
        // to the tvHeader parameter, which the base class does not keep. Slot 6 becomes
        // doneButton.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags the layout placed on these views now that they have been
        // resolved.
        this.tvFifth.setTag(null);
        this.tvFourth.setTag(null);
        this.tvSecond.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvThird.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback5 = new PositionClickListener(this, 5);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x1 from setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so afterwards the flags are exactly 0x2: listeners pending,
            // model bit cleared.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    // --------------------------------------------------------------- Setter

    @Override
    public void setViewModel(@Nullable com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel ViewModel) {
        // Click handlers read mViewModel when the tap happens, so a new model applies to the next
        // tap even before the rebind runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    // --------------------------------------------------------------- Listeners
    // Listener Stub Implementations

    @Override
    public final void onPositionClick(int position, android.view.View view) {
      // executeBindings wires mCallback1 to tvFourth, 2 to tvFifth, 3 to tvThird, 4 to tvSecond
      // and 5 to tvSubtitle. So a tap on tvFourth arrives as 1 and sends RecordAndTranslating, and
      // a tap on tvSubtitle arrives as 5 and sends SimultaneousInterpretation. Positions outside 1
      // to 5 match no case and do nothing.
      switch(position) {
        case 1: {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel viewModel = mViewModel;

          // mViewModel is copied to a local first, so the null check and the call use the same
          // reference. With no view model the tap is ignored.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {




              viewModel.onToolClick(com.pelmezo.recording2text.data.enums.EnToolsFragmentClick.RecordAndTranslating);
          }
          break;
        }
        case 2: {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel viewModel = mViewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {




              viewModel.onToolClick(com.pelmezo.recording2text.data.enums.EnToolsFragmentClick.ImportExternalAudio);
          }
          break;
        }
        case 3: {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel viewModel = mViewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {




              viewModel.onToolClick(com.pelmezo.recording2text.data.enums.EnToolsFragmentClick.VideoToText);
          }
          break;
        }
        case 4: {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel viewModel = mViewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {




              viewModel.onToolClick(com.pelmezo.recording2text.data.enums.EnToolsFragmentClick.ImgToText);
          }
          break;
        }
        case 5: {
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel viewModel = mViewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {




              viewModel.onToolClick(com.pelmezo.recording2text.data.enums.EnToolsFragmentClick.SimultaneousInterpretation);
          }
          break;
        }
      }
    }

    // --------------------------------------------------------------- ... DataBinder implementation
    // Methods

    @Override
    protected void executeBindings() {
        // The flags are read and reset together under the lock, so any change made while bindings
        // run sets fresh bits for the next pass.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Listeners are set only when bit 0x2 is present, which comes from invalidateAll. A
        // setViewModel call alone sets 0x1 and attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvFifth.setOnClickListener(this.mCallback2);
            this.tvFourth.setOnClickListener(this.mCallback1);
            this.tvSecond.setOnClickListener(this.mCallback4);
            this.tvSubtitle.setOnClickListener(this.mCallback5);
            this.tvThird.setOnClickListener(this.mCallback3);
        }
    }
}
