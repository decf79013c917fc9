/*
 * Dialog that lets the user type a new base name for a file and hands the old and new File to an
 * OnRenameListener, keeping the original parent directory and extension. setFilePath is needed
 * before show, since the input is filled from the file name and every validation and confirm
 * builds the new path from it. The dialog adds itself as text watcher in show and removes itself
 * in dismiss. Between those calls, each edit re-validates the name against invalid characters and
 * existing database entries and enables or disables the confirm view. The rename itself is left to
 * the listener.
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
import com.pelmezo.recording2text.databinding.InputDialogBinding;
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.file.batch.FileNameKtKt;
import com.pelmezo.recording2text.util.FileNameUtils;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil;
import com.pelmezo.recording2text.view.toast.HdToastManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class RenameFileDialog extends Dialog implements TextWatcher {
    private final Context context;
    private InputDialogBinding binding;
    /**
     * Original file; null until setFilePath. Its parent directory and extension go into every new
     * path.
     */
    private File file;
    private final OnRenameListener listener;

    public RenameFileDialog(Activity context, OnRenameListener listener) {
        super(context, R.style.DefaultDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The dot is added here, so with extension m4a, /a/b/rec.m4a and name x give /a/b/x.m4a.
     */
    private String buildNewPath(final CharSequence name) {
        return file.getParentFile().getAbsolutePath() + File.separator + name + "." + getExtension();
    }

    /**
     * Keeps at most the first 30 characters, so a 35-character entry loses its last 5. Confirm and
     * the duplicate check both use this cut name, not the raw text.
     */
    private String getInputName() {
        String inputName = binding.input.getText().toString();
        if (inputName.length() > 30) {
            inputName = inputName.substring(0, 30);
        }
        return inputName;
    }

    private String getExtension() {
        return FileNameKtKt.getExtension(file.getName());
    }

    private void bindClickListeners() {
        binding.clearButton.setOnClickListener(this::onClickClear);
        binding.title.setOnClickListener(this::onClickCancel);
        binding.subtitle.setOnClickListener(this::onClickConfirm);
    }

    /**
     * Returns true when the name may be confirmed; on false the counter view shows the reason.
     */
    private boolean validateName(String s) {
        if (FileNameUtils.hasInvalidChars(s)) {
            binding.counter.setVisibility(View.VISIBLE);
            // These checks run only after hasInvalidChars returned true, and only pick which of
            // the three messages to show.
            if (TextUtils.isEmpty(s)) {
                binding.counter.setText(R.string.name_not_empty);
            } else if (s.length() > 100) {
                binding.counter.setText(R.string.filename_too_long);
            } else {
                binding.counter.setText(R.string.filename_with_spcial_characters_exists);
            }
            return false;
        }

        // Uses the cut name, so the duplicate check matches the path confirm would produce.
        final String newPath = buildNewPath(getInputName());
        if (FileExtItemDbUtil.isFileDbExist(newPath)) {
            // The file's own current path counts as valid, so keeping the unchanged name still
            // allows confirm.
            if (newPath.equals(file.getAbsolutePath())) {
                binding.counter.setVisibility(View.GONE);
                return true;
            }
            binding.counter.setVisibility(View.VISIBLE);
            binding.counter.setText(R.string.filename_exists);
            return false;
        }
        binding.counter.setVisibility(View.GONE);
        return true;
    }

    /**
     * maxLength is not used; the toast always shows the same hint string.
     */
    private void showMaxLengthToast(int maxLength) {
        HdToastManager.showFilteredMessage(
                context.getString(R.string.text_max_length_hint)
        );
    }

    private void focusInput() {
        SoftKeyboardUtil.showKeyboardAsync(context, binding.input);
        // Puts the cursor after the last character of the prefilled name.
        binding.input.setSelection(binding.input.length());
    }

    @SensorsDataInstrumented
    private void onClickCancel(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickClear(View view) {
        binding.input.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickConfirm(View view) {
        final String text = binding.input.getText().toString();
        // An empty field shows the empty-name message and keeps the dialog open.
        if (TextUtils.isEmpty(text)) {
            binding.counter.setText(R.string.name_not_empty);
            binding.counter.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Whitespace-only text closes the dialog without calling the listener.
        if (TextUtils.isEmpty(text.trim())) {
            SoftKeyboardUtil.hideKeyboardAsync(context, binding.input);
        } else {
            final String newPath = buildNewPath(getInputName());
            Logger.logWtf("RenameFileDialog", "onClickRightButton " + newPath);
            SoftKeyboardUtil.hideKeyboardAsync(context, binding.input);
            // Only the listener acts on the new File; nothing is renamed on disk in this class.
            listener.onRenamed(file, new File(newPath));
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public RenameFileDialog setFilePath(String path) {
        this.file = new File(path);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.logWtf("RenameFileDialog", "beforeTextChanged start:" + start + " count:" + count + " after:" + after);
    }

    @Override
    public void dismiss() {
        // Clears the error and removes the watcher, so the next show, which adds it again, does
        // not register it twice.
        super.dismiss();
        binding.counter.setText("");
        binding.counter.setVisibility(View.GONE);
        binding.input.removeTextChangedListener(this);
        HdToastManager.cancelToast();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is first created here, on the first show, so methods that touch binding must not
        // run before show.
        binding = InputDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        bindClickListeners();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.logWtf("RenameFileDialog", "onTextChanged start:" + start + " count:" + before + " after:" + count);
        if (TextUtils.isEmpty(s)) {
            binding.clearButton.setVisibility(View.GONE);
        } else {
            binding.clearButton.setVisibility(View.VISIBLE);
        }
        // Every edit re-validates and sets the confirm view's enabled state from the result.
        final boolean isEnable = validateName(s.toString());
        binding.subtitle.setEnabled(isEnable);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so binding exists for the lines below.
        super.show();
        Logger.logWtf("RenameFileDialog", "show");
        if (file != null) {
            // The text is set before the watcher is added, so this prefill triggers no validation,
            // and confirm is enabled directly.
            binding.input.setText(FileNameKtKt.removeExtension(file.getName()));
            binding.subtitle.setEnabled(true);
        }
        binding.input.setMaxLengthEditTextListener(this::showMaxLengthToast);
        binding.input.addTextChangedListener(this);
        // Focus and keyboard are requested 200 ms later, once the dialog window is up.
        MainThread.runOnMainThreadDelayed(this::focusInput, 200L);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnRenameListener {
        void onRenamed(File oldFile, File newFile);
    }
}
