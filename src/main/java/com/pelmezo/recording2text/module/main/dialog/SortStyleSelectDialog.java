/*
 * Bottom dialog for choosing one of eight sort orders for a list. The caller sets a Callback, and
 * optionally the current style, before calling show(); show() then marks the current style with a
 * check image. Picking an option passes its SortStyle to the callback, and cancel calls onCancel2.
 * Every path then dismisses the dialog and records the click for analytics. SortStyle turns each
 * order into an int code through getValue and back through fromValue.
 */
package com.pelmezo.recording2text.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.ShareItemsBinding;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SortStyleSelectDialog extends BaseDialog {
    private ShareItemsBinding mBinding;
    /**
     * Defaults to CREATE_TIME_DESC, which is also the fallback in show() and in fromValue.
     */
    private SortStyle mSortStyle = SortStyle.CREATE_TIME_DESC;
    private Callback mCallback;

    public SortStyleSelectDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        mBinding = ShareItemsBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
        setBottomDialog();
        initClickListener();
    }

    private void initClickListener() {
        // The layout names give position, not meaning: layoutFour is CREATE_TIME_ASC and layoutOne
        // is AUDIO_LENGTH_ASC, so check the layout before changing this wiring.
        mBinding.layoutFour.setOnClickListener(this::onClickCreateTimeAscBtn);
        mBinding.layoutFive.setOnClickListener(this::onClickCreateTimeDescBtn);
        mBinding.layoutOne.setOnClickListener(this::onClickAudioLengthAscBtn);
        mBinding.layoutTwo.setOnClickListener(this::onClickAudioLengthDescBtn);
        mBinding.layoutEight.setOnClickListener(this::onClickFileSizeAscBtn);
        mBinding.layoutNine.setOnClickListener(this::onClickFileSizeDescBtn);
        mBinding.layoutSix.setOnClickListener(this::onClickFileNameAscBtn);
        mBinding.layoutSeven.setOnClickListener(this::onClickFileNameDescBtn);

        // layoutThree is cancel and reports no style.
        mBinding.layoutThree.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    void onClickCreateTimeAscBtn(View view) {
        // If no callback is set, the choice is dropped but the dialog still closes.
        if (mCallback != null) {
            mCallback.onSortStyleSelected(SortStyle.CREATE_TIME_ASC);
        }
        // dismiss() runs after the callback, so the callback runs while the dialog is still
        // showing.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickCreateTimeDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(SortStyle.CREATE_TIME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickAudioLengthAscBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(SortStyle.AUDIO_LENGTH_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickAudioLengthDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(SortStyle.AUDIO_LENGTH_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickFileSizeAscBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(SortStyle.FILE_SIZE_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickFileSizeDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onSortStyleSelected(SortStyle.FILE_SIZE_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickFileNameAscBtn(View view){
        if(mCallback != null){
            mCallback.onSortStyleSelected(SortStyle.FILE_NAME_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickFileNameDescBtn(View view){
        if(mCallback != null){
            mCallback.onSortStyleSelected(SortStyle.FILE_NAME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickCancelBtn(View view) {
        if (mCallback != null) {
            // Cancel also notifies the callback, through onCancel2, so the caller can tell a
            // cancel apart from a selection.
            mCallback.onCancel2();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * May stay null; every handler checks it before calling it.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Only stores the value. It changes the check marks on the next show(), not on a dialog that
     * is already showing.
     */
    public void setmSortStyle(SortStyle sortStyle) {
        mSortStyle = sortStyle;
    }

    @Override
    public void show() {
        // super.show() must run first: on a dialog that has not been created yet it triggers
        // onCreate, which inflates mBinding; using the binding before that would hit null.
        super.show();

        // All six check images are hidden first, so that only the current style's image is shown;
        // there are eight options but only six images.
        mBinding.imageOne.setVisibility(View.INVISIBLE);
        mBinding.imageTwo.setVisibility(View.INVISIBLE);
        mBinding.imageFive.setVisibility(View.INVISIBLE);
        mBinding.imageSix.setVisibility(View.INVISIBLE);
        mBinding.imageThree.setVisibility(View.INVISIBLE);
        mBinding.imageFour.setVisibility(View.INVISIBLE);

        // Only six styles have their own image. AUDIO_LENGTH_ASC, AUDIO_LENGTH_DESC and
        // CREATE_TIME_DESC all reach default and show imageTwo.
        switch (mSortStyle) {
            case CREATE_TIME_ASC -> mBinding.imageOne.setVisibility(View.VISIBLE);
            case FILE_SIZE_DESC -> mBinding.imageSix.setVisibility(View.VISIBLE);
            case FILE_SIZE_ASC -> mBinding.imageFive.setVisibility(View.VISIBLE);
            case FILE_NAME_DESC -> mBinding.imageFour.setVisibility(View.VISIBLE);
            case FILE_NAME_ASC -> mBinding.imageThree.setVisibility(View.VISIBLE);
            default -> mBinding.imageTwo.setVisibility(View.VISIBLE);
        }
    }

    public interface Callback {
        /**
         * Called when the user taps cancel; no style is passed.
         */
        void onCancel2();

        /**
         * Receives the style the user tapped; the dialog is dismissed right after this call.
         */
        void onSortStyleSelected(SortStyle sortStyle);
    }

    public enum SortStyle {
        CREATE_TIME_ASC(1),
        CREATE_TIME_DESC(2),
        AUDIO_LENGTH_ASC(3),
        AUDIO_LENGTH_DESC(4),
        FILE_SIZE_ASC(5),
        FILE_SIZE_DESC(6),
        FILE_NAME_ASC(7),
        FILE_NAME_DESC(8);

        /**
         * Numeric code from 1 to 8, returned by getValue and matched by fromValue.
         */
        private final int value;

        SortStyle(int value) {
            this.value = value;
        }

        /**
         * Compares v with each constant's code in turn; for example, fromValue(5) returns
         * FILE_SIZE_ASC.
         */
        public static SortStyle fromValue(int v) {
            if (v == CREATE_TIME_ASC.value) {
                return CREATE_TIME_ASC;
            } else if (v == CREATE_TIME_DESC.value) {
                return CREATE_TIME_DESC;
            } else if (v == AUDIO_LENGTH_ASC.value) {
                return AUDIO_LENGTH_ASC;
            } else if (v == AUDIO_LENGTH_DESC.value) {
                return AUDIO_LENGTH_DESC;
            } else if (v == FILE_SIZE_ASC.value) {
                return FILE_SIZE_ASC;
            } else if (v == FILE_SIZE_DESC.value) {
                return FILE_SIZE_DESC;
            } else if (v == FILE_NAME_ASC.value) {
                return FILE_NAME_ASC;
            } else if (v == FILE_NAME_DESC.value) {
                return FILE_NAME_DESC;
            }
            // Any unknown code, such as 0 or 9, falls back to CREATE_TIME_DESC instead of
            // throwing.
            return CREATE_TIME_DESC;
        }

        /**
         * Returns the int code; for example, FILE_NAME_DESC returns 8.
         */
        public int getValue() {
            return value;
        }
    }

}
