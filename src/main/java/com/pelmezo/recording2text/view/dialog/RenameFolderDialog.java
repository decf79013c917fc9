/*
 * Lets the user edit a name in a text field and hands the result to a rename callback. show()
 * fills the field with the initial name, validates it, and focuses the field shortly after. Every
 * edit then re-runs validation, toggling the clear icon and enabling confirm only for an accepted
 * name. Confirm hides the keyboard, passes the raw text to the listener and dismisses. Any
 * dismissal also empties the field.
 */
package com.pelmezo.recording2text.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil;
import com.pelmezo.recording2text.databinding.InputItemBinding;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.util.FileNameUtils;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.view.toast.HdToastManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public class RenameFolderDialog extends Dialog implements TextWatcher {
    private InputItemBinding binding;
    private OnRenameListener listener;
    private String initialName = "";
    /**
     * Kept for the keyboard helpers and for loading the toast string.
     */
    private final Context context;

    /**
     * Null or empty names are ignored, so the previous initial name stays in effect.
     */
    public void setInitialName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.initialName = name;
        }
    }

    public interface OnRenameListener {
        void onRename(String newName);
    }

    /**
     * The listener is needed because onConfirmClick calls it without a null check.
     */
    public RenameFolderDialog(Activity context, OnRenameListener listener) {
        super(context, R.style.OkCancelDialog);
        this.context = context;
        this.listener = listener;
    }

    private void focusNameInput() {
        if (binding != null) {
            SoftKeyboardUtil.showKeyboardAsync(context, binding.input);
            // Places the cursor after the last character, so typing appends to the existing name.
            binding.input.setSelection(binding.input.length());
        }
    }

    private void bindClickListeners() {
        // title cancels, subtitle confirms and icon clears the input.
        binding.title.setOnClickListener(this::onCancelClick);
        binding.subtitle.setOnClickListener(this::onConfirmClick);
        binding.icon.setOnClickListener(this::onClearClick);
    }

    private void watchNameInput() {
        binding.input.addTextChangedListener(this);
    }

    // Shows the hint below the input and returns false when the name is not allowed
    private boolean validateName(String name) {
        if (FileNameUtils.hasInvalidChars(name)) {
            binding.counter.setVisibility(View.VISIBLE);
            // The length hint is reached only when hasInvalidChars also rejects the name. For
            // example, a rejected 120-character name shows the maximum-length hint, while a
            // rejected 20-character name shows the special-character hint.
            if (name.length() > 100) {
                binding.counter.setText(R.string.project_name_max_length_hint);
            } else {
                binding.counter.setText(R.string.filename_with_spcial_characters_exists);
            }
            return false;
        }
        binding.counter.setVisibility(View.GONE);
        return true;
    }

    private void showErrorToast(int maxLength) {
        HdToastManager.showFilteredMessage(context.getString(R.string.toast_rename_error));
    }

    @SensorsDataInstrumented
    private void onClearClick(View v) {
        // Clearing fires onTextChanged, which hides the icon and re-validates the empty text.
        binding.input.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        SoftKeyboardUtil.hideKeyboardAsync(context, binding.input);

        // The text is passed exactly as typed, with no trimming.
        listener.onRename(Objects.requireNonNull(binding.input.getText()).toString());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Emptying the field also fires onTextChanged; the next show() refills it from
        // initialName.
        binding.input.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo("RenameFolderDialog", "onCreate");
        binding = InputItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        watchNameInput();
        bindClickListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon appears only while there is text to clear.
        if (TextUtils.isEmpty(s)) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
        }

        boolean legalName = validateName(s.toString());
        binding.subtitle.setEnabled(legalName);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void show() {
        super.show();
        Logger.logInfo("RenameFolderDialog", "show");
        // setText fires onTextChanged, which already validates initialName and toggles the clear
        // icon.
        binding.input.setText(initialName);
        binding.input.setMaxLengthEditTextListener(this::showErrorToast);
        // This runs after setText, so confirm starts enabled only if initialName passes
        // validation.
        binding.subtitle.setEnabled(validateName(initialName));
        // The keyboard request is delayed 100 ms, so it runs after show() has returned.
        MainThread.runOnMainThreadDelayed(this::focusNameInput, 100);
    }
}
