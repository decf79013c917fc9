package com.pelmezo.recording2text.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil;
import com.pelmezo.recording2text.databinding.NickNameDialogBinding;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.view.dialog.DialogUtil;
import com.pelmezo.recording2text.view.toast.HdToastManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNickNameDialog extends BaseDialog {
    private NickNameDialogBinding mBinding;
    /**
     * Stays null until show(String, ...) sets it. When it is null or empty, every valid non-empty
     * name is reported as a change.
     */
    private String preNickName = null;
    private OnNickNameChangedListener callback;


    public EditNickNameDialog(Context context) {
        super(context, R.style.updateAppStyleNoKeyBorder);
    }


    private void showSoftKeyboard() {

        SoftKeyboardUtil.showKeyboardAsync(getContext(), mBinding.nameInput);
    }

    private void initData() {

    }

    private void initView() {
        mBinding.titleText.setOnClickListener(this::onClickOkBtn);
        mBinding.hintText.setOnClickListener(this::onClickCancelBtn);
    }

    // Allows CJK characters, letters, digits, '_', '.' and '-', at most 14 characters.
    private boolean isNickNameInValid(String nickName) {
        // Length is 0 to 14 UTF-16 chars, so a 15-character name fails. The empty string passes
        // here but is rejected earlier in onClickOkBtn.
        Pattern p = Pattern.compile("^[\\u2E80-\\uFE4Fa-zA-Z0-9_.\\-]{0,14}$");
        Matcher m = p.matcher(nickName);
        return !m.matches();
    }

    @SensorsDataInstrumented
    public void onClickCancelBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickOkBtn(View v) {
        String text = mBinding.nameInput.getText().toString();
        // Empty or invalid input keeps the dialog open and shows a message. Every early return
        // still records the click.
        if (TextUtils.isEmpty(text)) {
            HdToastManager.showResMessage(R.string.nick_name_not_emp);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (isNickNameInValid(text)) {
            HdToastManager.showResMessage(R.string.nick_name_in_valid);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The dialog closes only after validation passes. An unchanged name closes without calling
        // back.
        dismiss();
        if (!TextUtils.isEmpty(preNickName) && (text.equals(preNickName))) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (callback != null) {
            callback.onNickNameChanged(text);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = NickNameDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }


    public void show(String preNickName, OnNickNameChangedListener callback) {
        this.callback = callback;
        this.preNickName = preNickName;
        show();
    }

    @Override
    public void show() {
        // The first show() runs onCreate, which creates mBinding, so the text can only be set
        // after this call.
        super.show();
        DialogUtil.clearWindowFlags(getWindow());
        Logger.logWtf("", "preNickName " + preNickName);
        mBinding.nameInput.setText(preNickName);
        // Places the cursor after the prefilled name.
        mBinding.nameInput.setSelection(mBinding.nameInput.length());
        Handler handler = new Handler(Looper.getMainLooper());
        // The keyboard request runs 500 ms after showing, on the main thread, after the window
        // flags have been cleared.
        handler.postDelayed(this::showSoftKeyboard, 500);
    }

    public interface OnNickNameChangedListener {
        void onNickNameChanged(String nickName);
    }

}
