/*
 * Explains why permissions are needed and lets the user confirm or cancel the request. The caller
 * sets the permission list, page mode, message and listener. Because binding exists only after
 * onCreate, setters that touch views also store their value, and show() reapplies them once the
 * views exist. On each show() it hides the row of each listed storage or microphone permission
 * already granted, picks the note text from the mode, and wires confirm and cancel to the listener
 * before dismissing.
 */
package com.pelmezo.recording2text.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.ListItemBinding;
import com.pelmezo.recording2text.media.permission.PermissionUtil;
import com.pelmezo.recording2text.module.main.fragment.PageMode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public class PermissionDialog extends Dialog {
    private ListItemBinding binding;
    private OnPermissionDialogListener listener;
    /**
     * Stored so the setting survives calls made before onCreate and is reapplied on every show().
     */
    private boolean detailsHidden = false;
    private String message = "";
    /**
     * Must be set before show(); while it is null, show() throws.
     */
    private String[] permissions = null;
    /**
     * Only Default selects the first note; any other PageMode selects the second.
     */
    private PageMode mode = PageMode.Default;

    public PermissionDialog(Context context) {
        super(context, R.style.FullScreen);
    }

    private void updateTitle() {
        if (mode == PageMode.Default) {
            binding.thirdText.setText(R.string.permission_dialog_note);
        } else {
            binding.thirdText.setText(R.string.permission_dialog_note2);
        }
    }

    // Hides the row of each requested permission that is already granted
    private void updatePermissionRows() {
        updateTitle();
        if (permissions != null) {
            // Permissions other than the three checked below have no row and are ignored. Each
            // check asks PermissionUtil about that one permission alone.
            for (String permission : permissions) {
                // Both storage permissions share thirdLinearLayout. If only one is granted, the one
                // later in the array decides whether the row shows.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    if (PermissionUtil.hasNecessaryPermissions(new String[]{permission})) {
                        binding.thirdLinearLayout.setVisibility(View.GONE);
                    } else {
                        binding.thirdLinearLayout.setVisibility(View.VISIBLE);
                    }
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    if (PermissionUtil.hasNecessaryPermissions(new String[]{permission})) {
                        binding.thirdLinearLayout.setVisibility(View.GONE);
                    } else {
                        binding.thirdLinearLayout.setVisibility(View.VISIBLE);
                    }
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    if (PermissionUtil.hasNecessaryPermissions(new String[]{permission})) {
                        binding.secondLinearLayout.setVisibility(View.GONE);
                    } else {
                        binding.secondLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // firstLinearLayout is hidden whatever permissions were passed.
        binding.firstLinearLayout.setVisibility(View.GONE);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // Confirm and cancel both notify the listener and then close the dialog. With a null
        // listener they only close it.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unlike most setters here, this one and setMode return void, so they cannot be chained.
     */
    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public PermissionDialog setListener(OnPermissionDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void setMode(PageMode mode) {
        this.mode = mode;
    }

    /**
     * Before onCreate only the field is stored. An empty message leaves the current text of
     * secondText, the confirm view, unchanged.
     */
    public PermissionDialog setMessage(String message) {
        this.message = message;
        if (binding != null && !TextUtils.isEmpty(message)) {
            binding.secondText.setText(message);
        }
        return this;
    }

    /**
     * When hidden, firstText (the cancel view) and binding.view are removed from the layout.
     * Before onCreate only the flag is stored.
     */
    public PermissionDialog setDetailsHidden(boolean hidden) {
        detailsHidden = hidden;
        if (detailsHidden) {
            if (binding != null) {
                binding.firstText.setVisibility(View.GONE);
                binding.view.setVisibility(View.GONE);
            }
        } else {
            if (binding != null) {
                binding.firstText.setVisibility(View.VISIBLE);
                binding.view.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps never close the dialog, so it ends through confirm, cancel or the back key.
        setCanceledOnTouchOutside(false);
        binding = ListItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void show() {
        super.show();

        // 权限列表不能为空，否则抛出异常, 提示用户设置需要设置的权限
        Objects.requireNonNull(permissions,"权限列表不能为空,请设置需要设置的劝你西安");

        // secondText confirms and firstText cancels. The listeners are rebound on every show().
        binding.secondText.setOnClickListener(this::onConfirmClick);
        binding.firstText.setOnClickListener(this::onCancelClick);

        // Rows are re-evaluated on every show, so a permission granted between two shows drops its
        // row.
        updatePermissionRows();
        // These re-run the setters now that binding exists, applying values that were set before
        // the first show.
        setDetailsHidden(detailsHidden);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }

    public interface OnPermissionDialogListener {
        void onConfirm();
        void onCancel();
    }
}
