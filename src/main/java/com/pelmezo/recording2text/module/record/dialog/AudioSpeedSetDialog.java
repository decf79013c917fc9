/*
 * Shows a full-width bottom sheet of playback-speed choices and reports the pick to a listener
 * supplied by the caller. Tapping the first row only closes the sheet; each of the other six rows
 * calls onSpeedSet with a fixed value from 0.5 to 2.0 and then closes it.
 */
package com.pelmezo.recording2text.module.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.ItemStatTextBinding;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AudioSpeedSetDialog extends BaseDialog {
    /**
     * Receives the chosen value; every speed row calls it before dismissing.
     */
    private final SpeedSetListener mAudioSpeedSetListener;

    public AudioSpeedSetDialog(Context context, SpeedSetListener audioSpeedSetListener) {
        super(context, R.style.NoTitleProgressDialog);
        mAudioSpeedSetListener = audioSpeedSetListener;
    }

    /**
     * Called with exactly one of 0.5, 0.75, 1.0, 1.25, 1.5 or 2.0, and only from a row tap.
     */
    public interface SpeedSetListener {
        void onSpeedSet(float speed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        ItemStatTextBinding binding = ItemStatTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBottomDialog();
        // Rows map in layout order: the first cancels, and the second through seventh give 0.5,
        // 0.75, 1.0, 1.25, 1.5 and 2.0.
        binding.firstText.setOnClickListener(this::onCancelClick);
        binding.secondText.setOnClickListener(this::onSpeedHalfClick);
        binding.thirdText.setOnClickListener(this::onSpeed075Click);
        binding.fourthText.setOnClickListener(this::onSpeed1Click);
        binding.fifthText.setOnClickListener(this::onSpeed125Click);
        binding.sixthText.setOnClickListener(this::onSpeed15Click);
        binding.seventhText.setOnClickListener(this::onSpeed2Click);
    }

    /**
     * Closes without calling the listener, so no value is reported.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSpeedHalfClick(View v) {
        // The listener runs before dismiss, so it runs while the dialog is still showing; click
        // tracking comes last on every row.
        this.mAudioSpeedSetListener.onSpeedSet(0.5F);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSpeed075Click(View v) {
        this.mAudioSpeedSetListener.onSpeedSet(0.75F);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSpeed1Click(View view) {
        this.mAudioSpeedSetListener.onSpeedSet(1.0F);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSpeed125Click(View view) {
        this.mAudioSpeedSetListener.onSpeedSet(1.25F);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSpeed15Click(View view) {
        this.mAudioSpeedSetListener.onSpeedSet(1.5F);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSpeed2Click(View view) {
        this.mAudioSpeedSetListener.onSpeedSet(2.0F);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
