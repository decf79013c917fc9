/*
 * Wraps an inflated input row, an EditText plus a clear icon, and reports search events to a
 * SearchCallback. Each text change cancels the pending auto-search and posts it again 1500 ms
 * later on a main-looper Handler, so the automatic query runs only after typing pauses. An editor
 * action cancels that task and searches at once. Text that fails FileNameUtils.isValidFileName
 * shows a toast instead of reaching the callback, and emptying the field searches right away and
 * hides the clear icon.
 */
package com.pelmezo.recording2text.view.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.InputItemBinding2;
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil;
import com.pelmezo.recording2text.util.FileNameUtils;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.view.toast.HdToastManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchView extends RelativeLayout {
    /**
     * The flag is read when the delayed task runs, not when it is posted, so turning it off also
     * stops a search that is already queued.
     */
    private boolean autoSearchEnabled = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface SearchCallback {
        void onSearch(String query);

        void onFocused();

        void onClear();

        void onAutoSearch(String query);
    }

    /**
     * The task reads the field when it runs, so it searches for the text left after the pause.
     * Validation comes before the empty check, so invalid text still toasts, and empty text is
     * skipped because onTextChanged has already searched it.
     */
    private class AutoSearchTask implements Runnable {
        @Override
        public void run() {
            if (!autoSearchEnabled) {
                return;
            }
            if (callback != null) {
                String condition = getSearchCondition();
                boolean validChars = FileNameUtils.isValidFileName(condition);
                if (!validChars) {
                    HdToastManager.showToastRes(R.string.input_invalid_chars);
                    return;
                }
                if (!TextUtils.isEmpty(condition)) {
                    binding.webviewInputEt.setCursorVisible(true);
                    callback.onAutoSearch(condition);
                }
            }
        }
    }

    private final Runnable autoSearchTask = new AutoSearchTask();

    public void requestInputFocus() {
        binding.webviewInputEt.requestFocus();
    }

    public EditText getEditText() {
        return binding.webviewInputEt;
    }


    /**
     * A null Editable becomes an empty string, so callers never get null.
     */
    public String getSearchCondition() {
        Editable editable = binding.webviewInputEt.getText();
        if (editable == null)
            return "";
        return editable.toString();
    }

    public void setAutoSearchEnable(boolean enable) {
        autoSearchEnabled = enable;
    }

    /**
     * Handles any action id and key event. It cancels the queued task so the same text is not
     * searched twice, and it returns true to consume the action.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        SoftKeyboardUtil.hideKeyboardAsync(context, binding.webviewInputEt);
        handler.removeCallbacks(autoSearchTask);
        triggerSearch();
        return true;
    }

    private void handleFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.webviewInputEt.setCursorVisible(true);
            if (callback != null) {
                callback.onFocused();
            }
        } else {
            binding.webviewInputEt.setCursorVisible(false);

        }
    }

    private final Context context;

    private final InputItemBinding2 binding;

    private SearchCallback callback;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The row is inflated without being attached, and initView adds its root, so the binding
        // must be assigned before initView runs.
        binding = InputItemBinding2.inflate(LayoutInflater.from(context), this, false);
        initView(context);
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    @SensorsDataInstrumented
    private void onClearClick(View v) {
        binding.webviewInputEt.setCursorVisible(false);
        binding.webviewInputEt.setText("");
        binding.webviewInputEt.clearFocus();
        binding.ivClear.setVisibility(View.GONE);
        SoftKeyboardUtil.hideKeyboardAsync(context, binding.webviewInputEt);
        if (callback != null) {
            callback.onClear();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindClickListeners() {
        binding.webviewInputEt.setOnClickListener(this::onSearchClick);

        binding.ivClear.setOnClickListener(this::onClearClick);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View v) {
        binding.webviewInputEt.setCursorVisible(true);
        SoftKeyboardUtil.showKeyboardAsync(context, binding.webviewInputEt);
        if (callback != null) {
            callback.onFocused();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Used by the editor action and the empty-text path; unlike the auto task it does not skip
     * empty text.
     */
    private void triggerSearch() {
        String condition = getSearchCondition();
        boolean validChars = FileNameUtils.isValidFileName(condition);
        if (!validChars) {
            HdToastManager.showToastRes(R.string.input_invalid_chars);
            return;
        }
        if (callback != null) {
            callback.onSearch(condition);
        }
    }

    private void initView(Context context) {
        addView(binding.getRoot());
        bindClickListeners();
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling here and posting again in afterTextChanged restarts the wait on every
                // edit.
                handler.removeCallbacks(autoSearchTask);
                if (TextUtils.isEmpty(s)) {
                    triggerSearch();
                    Logger.logVerbose("Morgan", "onTextChanged_isempty");
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(autoSearchTask);
                // With edits at 0, 500 and 1000 ms, only the task posted at 1000 ms survives, and
                // it runs at 2500 ms.
                handler.postDelayed(autoSearchTask, 1500);
            }
        };
        binding.webviewInputEt.addTextChangedListener(textWatcher);

        binding.webviewInputEt.setOnEditorActionListener((v, actionId, event) -> {
            return handleEditorAction(v, actionId, event);
        });

        binding.webviewInputEt.setOnFocusChangeListener((v, hasFocus) -> {
            handleFocusChange(v, hasFocus);

        });

        binding.webviewInputEt.setText("");

    }

    /**
     * Goes through the text watcher, so it updates the icon and queues an auto-search just as
     * typing would.
     */
    public void setText(String condition) {
        binding.webviewInputEt.setText(condition);
    }

}
