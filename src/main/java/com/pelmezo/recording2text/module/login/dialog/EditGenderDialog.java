package com.pelmezo.recording2text.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelmezo.recording2text.data.enums.EnGender;
import com.pelmezo.recording2text.databinding.GenderDialogBinding;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.mobile.auth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditGenderDialog extends BaseDialog {
    /**
     * Stays NULL until show(EnGender, ...) sets it. With NULL, both buttons report a selection.
     */
    private EnGender enGender = EnGender.NULL;
    private GenderDialogBinding mBinding;
    private OnGenderSelectedListener callback;

    public EditGenderDialog(Context context) {
        super(context, com.pelmezo.recording2text.R.style.updateAppStyle);
    }

    private void initData() {

    }

    private void initView() {
        mBinding.maleOption.setOnClickListener(this::onClickManBtn);
        mBinding.femaleOption.setOnClickListener(this::onClickWomanBtn);
        mBinding.cancelButton.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    public void onClickCancelBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickManBtn(View v) {
        dismiss();
        // Picking the gender that is already set only closes the dialog, with no callback.
        if (enGender != EnGender.MAN && callback != null) {
            callback.onGenderSelected(EnGender.MAN);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickWomanBtn(View v) {
        dismiss();
        if (enGender != EnGender.WOMAN && callback != null) {
            callback.onGenderSelected(EnGender.WOMAN);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();

        mBinding = GenderDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initData();
        initView();
    }


    public void show(EnGender en_Gender, OnGenderSelectedListener callback) {
        this.callback = callback;
        this.enGender = en_Gender;
        show();
    }

    @Override
    public void show() {
        // The first show() runs onCreate, which creates mBinding, so the colors can only be set
        // after this call.
        super.show();
        if (enGender == EnGender.MAN) {
            // Unqualified R here is com.mobile.auth.R, so colorAccent comes from that package. The
            // other color is taken from the app's own R.
            mBinding.maleOption.setTextColor(ContextCompat.getColor(getMContext(),R.color.colorAccent));
            mBinding.femaleOption.setTextColor(ContextCompat.getColor(getMContext(),com.pelmezo.recording2text.R.color.write_text_color));
        }else{
            mBinding.maleOption.setTextColor(ContextCompat.getColor(getMContext(),com.pelmezo.recording2text.R.color.write_text_color));
            mBinding.femaleOption.setTextColor(ContextCompat.getColor(getMContext(),R.color.colorAccent));
        }
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(EnGender enGender);
    }
}
