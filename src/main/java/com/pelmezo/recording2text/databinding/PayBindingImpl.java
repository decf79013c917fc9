/*
 * Binds the purchase screen to a GooglePayViewModel and keeps its views in step with the model's
 * vipType LiveData. The dirty mask uses 0x1 for a vipType change, 0x2 for a new view model and 0x4
 * for a full refresh. setViewModel and the LiveData observer set bits and request a rebind, and
 * executeBindings consumes them. Each pass re-registers the LiveData, reads its current value and
 * pushes it into eight views through ViewBindingAdapter.bindVipState. Three click listeners share
 * onPositionClick, which dispatches on their source ids to model actions.
 */
package com.pelmezo.recording2text.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.binding.ViewBindingAdapter;
import com.pelmezo.recording2text.data.enums.EnVipType;
import com.pelmezo.recording2text.module.buy.activity.GooglePayViewModel;
import com.pelmezo.recording2text.ui.click.PositionClickListener;
import com.pelmezo.recording2text.view.banner.PayBanner;

public class PayBindingImpl extends ActivityGooglePayBinding implements PositionClickListener.OnPositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * IDs for slots 10 to 15, views without binding expressions; slots 0 to 9 are found by binding
   * tags, and the 16 below is the total slot count.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.closeIcon, 10);
    sparseIntArray.put(R.id.term, 11);
    sparseIntArray.put(R.id.privacy, 12);
    sparseIntArray.put(R.id.payBanner, 13);
    sparseIntArray.put(R.id.subtitle2, 14);
    sparseIntArray.put(R.id.subtitle3, 15);
  }

  private final ConstraintLayout rootLayout2;
  /**
   * Source ids route clicks: 1 comes from listLayout, 2 from rootLayout and 3 from actionButton,
   * as wired in executeBindings.
   */
  private final android.view.View.OnClickListener mCallback3;
  private final android.view.View.OnClickListener mCallback1;
  private final android.view.View.OnClickListener mCallback2;

  private long mDirtyFlags;

  public PayBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 16, sIncludes, sViewsWithIds));
  }

  private PayBindingImpl(DataBindingComponent component,
      View root, Object[] bindings) {
    // Argument order must follow the ActivityGooglePayBinding constructor. rootLayout is slot 6, while the
    // layout root is slot 0 and is kept as rootLayout2. The field count of 1 is the vipType
    // LiveData at local id 0.
    super(component, root, 1
        , (PayBanner) bindings[13]
        , (ConstraintLayout) bindings[6]
        , (TextView) bindings[14]
        , (TextView) bindings[7]
        , (TextView) bindings[15]
        , (Button) bindings[9]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[8]
        , (ImageView) bindings[5]
        , (AppCompatImageView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[12]
        );
    this.mDirtyFlags = -1L;
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.actionButton.setTag(null);
    this.listLayout.setTag(null);
    this.subtitleView.setTag(null);
    this.priceView.setTag(null);
    this.descriptionView.setTag(null);
    this.leftIcon.setTag(null);
    this.rightIcon.setTag(null);
    this.rootLayout2 = (ConstraintLayout) bindings[0];
    this.rootLayout2.setTag(null);
    setRootTag(root);
    this.mCallback3 = new PositionClickListener(this, 3);
    this.mCallback1 = new PositionClickListener(this, 1);
    this.mCallback2 = new PositionClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local id 0 is the vipType LiveData registered in executeBindings, and a true result
            // makes the library schedule a rebind.
            return onVipTypeChanged((androidx.lifecycle.MutableLiveData<EnVipType>) object, fieldId);
    }
    return false;
  }
  private boolean onVipTypeChanged(androidx.lifecycle.MutableLiveData<EnVipType> ViewModelVipType, int fieldId) {
    // Any fieldId other than 0 leaves the mask alone and returns false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public void setViewModel(GooglePayViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // Only bit 0x2 is added, so the click listeners are not reattached, but vipType is re-read
        // from the new model.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    GooglePayViewModel viewModel = mViewModel;
    EnVipType viewModelVipTypeGetValue = null;
    LiveData<EnVipType> viewModelVipType = null;

    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
            // read viewModel.vipType
            viewModelVipType = viewModel.getVipType();
        }
        // Runs before the value is read so that later vipType changes reach onVipTypeChanged;
        // passing null when there is no model drops the old registration.
        updateLiveDataRegistration(0, viewModelVipType);


        // A missing model or LiveData leaves the value null, and null is what bindVipState then
        // receives.
        if (viewModelVipType != null) {
            // read viewModel.vipType.getValue()
            viewModelVipTypeGetValue = viewModelVipType.getValue();
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {

        this.rootLayout.setOnClickListener(mCallback2);
        this.actionButton.setOnClickListener(mCallback3);
        this.listLayout.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // For example, setViewModel gives mask 0x2; 0x2 & 0x7 is nonzero, so all eight views get
        // the new value, while 0x2 & 0x4 is zero and the listeners stay as they were.
        ViewBindingAdapter.bindVipState(this.rootLayout, viewModelVipTypeGetValue);
        ViewBindingAdapter.bindVipState(this.titleView, viewModelVipTypeGetValue);
        ViewBindingAdapter.bindVipState(this.listLayout, viewModelVipTypeGetValue);
        ViewBindingAdapter.bindVipState(this.subtitleView, viewModelVipTypeGetValue);
        ViewBindingAdapter.bindVipState(this.priceView, viewModelVipTypeGetValue);
        ViewBindingAdapter.bindVipState(this.descriptionView, viewModelVipTypeGetValue);
        ViewBindingAdapter.bindVipState(this.leftIcon, viewModelVipTypeGetValue);
        ViewBindingAdapter.bindVipState(this.rightIcon, viewModelVipTypeGetValue);
    }
  }

  @Override
  public final void onPositionClick(int sourceId, View view) {
    GooglePayViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;



    // Each case checks the model at click time, so clicks before setViewModel do nothing, and an
    // id outside 1 to 3 matches no case.
    switch(sourceId) {
      case 3: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.refreshVip();
        }
        break;
      }
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.resetState();
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.clearSession();
        }
        break;
      }
    }
  }
}
