/*
 * Provides a recording-volume seek bar and, on devices where CoreUtils.hasQ() holds and
 * AudioRecordActivity.supportsAllAudio is set, a second player bar. Each user drag is sent
 * immediately to the host's EffectCallback, and each bar starts from a value read back from the
 * same callback. Cancel and confirm both only navigate back, so values already sent stay applied.
 */
package com.pridaria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pridaria.audioapi.EffectCallback;
import com.pridaria.R;
import com.pridaria.activity.AudioRecordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

public class VolumeFragment extends Fragment {

    /**
     * Host activity cast in onAttach; the host must implement EffectCallback or attach throws
     * ClassCastException.
     */
    private EffectCallback callback;

    private void setupTitle(View root) {
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.velite_volume);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // Same as confirm: goes back without reverting values already sent to the callback.
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSureClick(View v) {
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static VolumeFragment newInstance() {
        Bundle args = new Bundle();
        VolumeFragment fragment = new VolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context c) {
        super.onAttach(c);
        this.callback = (EffectCallback) c;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.velite_fragment_audio_record_volume_layout, container, false);
        // The player row starts hidden in the layout and is shown only under this condition; the
        // same check at the player bar setup must stay in step with it, or a bar would be wired
        // while hidden or shown without a listener.
        if (CoreUtils.hasQ() && AudioRecordActivity.supportsAllAudio) {
            inflate.findViewById(R.id.palyerVolume).setVisibility(View.VISIBLE);
        }

        return inflate;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle(view);
        view.findViewById(R.id.ivCancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.ivSure).setOnClickListener(this::onSureClick);

        SeekBar seekBar = view.findViewById(R.id.sbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards only user drags, so the programmatic setProgress below does not echo
                // the starting value back.
                if (fromUser) {
                    callback.setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // The starting position is read from the callback after the listener is installed; because
        // fromUser is false here, nothing is sent.
        seekBar.setProgress(callback.getPitch());


        // Same condition as in onCreateView, so the player bar is wired only when its row is
        // visible.
        if (CoreUtils.hasQ() && AudioRecordActivity.supportsAllAudio) {
            SeekBar sbarPlayer = view.findViewById(R.id.playerBar);
            sbarPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // The player bar's progress goes to the callback through setTempo, one
                        // call per user move.
                        callback.setTempo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @SensorsDataInstrumented
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
            // Starts from the callback's getTempo value, again without triggering a send.
            sbarPlayer.setProgress(callback.getTempo());
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
