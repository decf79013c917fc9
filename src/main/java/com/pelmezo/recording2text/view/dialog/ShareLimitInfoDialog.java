/*
 * Dialog telling the user that a WeChat or QQ share limit was reached, with a request to contact
 * the matching admin. setType picks the texts, which are applied in each show, so it must be
 * called before show. Any type other than WECHAT gets the QQ texts. Tapping the title view passes
 * the current type to the callback, and the dialog does not dismiss itself there.
 */
package com.pelmezo.recording2text.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.ItemShareHeaderBinding;
import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareLimitInfoDialog extends BaseDialog {
    private ItemShareHeaderBinding mBinding;
    private OnShareTypeListener callback;
    /**
     * Stays WECHAT when setType is never called.
     */
    private EnShareFunctionModelType type = EnShareFunctionModelType.WECHAT;

    public ShareLimitInfoDialog(Context context) {
        super(context, R.style.DialogTheme1);
        setMContext(context);
    }

    private void initData() {

    }


    private void initView() {
        setCanceledOnTouchOutside(true);
        mBinding.titleText.setOnClickListener(this::onClickBtnOk);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so mBinding is ready before the texts are
        // set.
        super.show();
        if (type == EnShareFunctionModelType.WECHAT) {
            mBinding.titleText.setText(getMContext().getString(R.string.wechat_share_limit));
            mBinding.contentText.setText(getMContext().getString(R.string.pls_contact_wechat_admin));
        } else {
            mBinding.titleText.setText(getMContext().getString(R.string.qq_share_limit));
            mBinding.contentText.setText(getMContext().getString(R.string.pls_contact_qq_admin));
        }
    }

    @SensorsDataInstrumented
    void onClickBtnOk(View view) {
        // Without a callback the tap only records the click event.
        if (callback != null) {
            callback.onTypeSelected(type);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs afterwards and sets this to true, so touches outside do cancel the dialog.
        setCanceledOnTouchOutside(false);
        mBinding = ItemShareHeaderBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    public interface OnShareTypeListener {
        void onTypeSelected(EnShareFunctionModelType type);
    }

    public void setCallback(OnShareTypeListener callback) {
        this.callback = callback;
    }

    public void setType(EnShareFunctionModelType type) {
        this.type = type;
    }
}
