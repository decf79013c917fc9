/*
 * Shows a consent dialog and stores the answer as the boolean "agreed" in the private
 * SharedPreferences file "PolicyView". onCreate binds TitleBarBinding and wires three paths.
 * Tapping contentLayout stores agreed=true, notifies the listener and dismisses. Tapping
 * footerLayout, or pressing back, which forwards to it, exits only on a second press within two
 * seconds. Two character ranges in titleText are tappable and call the listener's agreement and
 * privacy callbacks. The listener may be null; every callback checks it, and each click is also
 * reported to SensorsDataAutoTrackHelper.
 */
package com.pelmezo.recording2text.module.login.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.databinding.TitleBarBinding;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.pelmezo.recording2text.util.ResourceUtils;
import com.pelmezo.recording2text.view.toast.HdToastManager;
import com.mobile.auth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PolicyDialog extends BaseDialog {
    private final String CONFIG_NAME = "PolicyView";

    private static final String TAG_AGREED = "agreed";
    private final SharedPreferences sharedPreferences;

    private PolicyListener mListener;

    private TitleBarBinding mBinding;

    /**
     * Time of the last unconfirmed exit press, in milliseconds. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    public PolicyDialog(Context context) {
        super(context, R.style.transparent_dialog);
        // Opened through AppContext's context, so every PolicyDialog instance reads and writes the
        // same stored flag.
        sharedPreferences = AppContext.getContext().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TitleBarBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
        // Outside touches are ignored and back is redirected in onBackPressed, so user input
        // closes the dialog only through the agree path or the confirmed exit path.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        if (mBinding != null){
            // Runs handleExitClick, so back also needs a double press. If the binding does not
            // exist yet, the press is ignored.
            mBinding.footerLayout.callOnClick();
        }
    }

    private void initData() {
    }

    private void initView() {
        mBinding.footerLayout.setOnClickListener(this::handleExitClick);

        mBinding.contentLayout.setOnClickListener(this::handleAgreeClick);

        SpannableString spannableString = new SpannableString(ResourceUtils.getStringById(R.string.policy_dialog_title));

        Context context = getContext();
        if (context != null) {
            // Span offsets are half-open, so 20..24 colours characters 20 to 23. The string must
            // have at least 31 characters, or setSpan throws IndexOutOfBoundsException. The
            // colours are skipped when getContext() is null, but the clickable spans below are
            // still set.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent))
                    , 20, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent))
                    , 27, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onUserAgreementClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        // Uses the same range as the first colour span, so the coloured text is the user-agreement
        // link.
        spannableString.setSpan(userAgreementSpan, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPrivacyPolicyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        spannableString.setSpan(privacyPolicySpan, 27, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick.
        mBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.titleText.setText(spannableString);
    }

    public boolean isAgreed() {
        // Returns false until something has been stored.
        return sharedPreferences.getBoolean(TAG_AGREED, false);
    }

    public void setAgreed(boolean agreed) {
        // apply() updates the in-memory value at once and writes to disk in the background, so
        // isAgreed() sees the change immediately.
        sharedPreferences.edit().putBoolean(TAG_AGREED, agreed).apply();
    }

    public void setPolicyListener(PolicyListener listener) {
        mListener = listener;
    }

    // A second press within two seconds confirms the exit.
    @SensorsDataInstrumented
    private void handleExitClick(View view) {
        long now = System.currentTimeMillis();
        // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 (a
        // difference of 1500) then exits. A press at 12500 instead (2500) shows the toast again
        // and restarts the window. Exactly 2000 also exits.
        if (now - mExitTime > 2000) {
            HdToastManager.showResMessage(R.string.policy_exit_dialog_message);
            mExitTime = now;
        } else {
            if (mListener != null) {
                mListener.onExitClick();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void handleAgreeClick(View view) {
        // Stored before the listener runs, so onAgreeClick can rely on isAgreed() returning true.
        setAgreed(true);

        if (mListener != null) {
            mListener.onAgreeClick();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives the dialog's taps. It is set with setPolicyListener and may be left null.
     */
    public interface PolicyListener {
        void onExitClick();

        void onPrivacyPolicyClick();

        void onUserAgreementClick();

        void onAgreeClick();
    }
}
