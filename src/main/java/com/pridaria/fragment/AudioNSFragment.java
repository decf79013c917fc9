/*
 * Offers a four-step seek bar for the noise-suppression level and forwards each user move straight
 * to the host's EffectCallback. The bar starts at the level read back from the callback, converted
 * to a step by mapLevelToProgress. Cancel and confirm both just navigate back, so a level set by
 * dragging stays in place either way.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class AudioNSFragment extends Fragment {

    /**
     * Host activity cast in onAttach; the host must implement EffectCallback or attach throws
     * ClassCastException.
     */
    private EffectCallback callback;

    @SensorsDataInstrumented
    private void onSureClick(View v) {
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setupTitle(View root) {
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.velite_nslevel);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // Same as confirm: goes back without restoring the earlier level.
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static AudioNSFragment newInstance() {
        Bundle args = new Bundle();
        AudioNSFragment fragment = new AudioNSFragment();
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
        return inflater.inflate(R.layout.velite_fragment_audio_record_ns_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle(view);
        view.findViewById(R.id.ivCancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.ivSure).setOnClickListener(this::onSureClick);

        SeekBar nslevel = view.findViewById(R.id.nsLevel);
        nslevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded, so the setProgress call below, which reports
                // fromUser as false, does not send the starting level back to the host.
                if (fromUser) {
                    // Steps map to levels 0→-1, 1→0, 2→1, 3→3; any other progress sends nothing.
                    if (progress == 0) {
                        callback.setPitch(-1);
                    } else if (progress == 1) {
                        callback.setPitch(0);
                    } else if (progress == 2) {
                        callback.setPitch(1);
                    } else if (progress == 3) {
                        callback.setPitch(3);
                    }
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
        // The listener is installed first, but the starting position is not re-sent because it is
        // set from code.
        nslevel.setProgress(mapLevelToProgress(callback.getVolume()));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reverses the step mapping: -1→0, 1→2, 3→3, and every other level, including 0 and unlisted
     * values such as 2, falls back to step 1.
     */
    private int mapLevelToProgress(int level) {
        if (level == -1) {
            return 0;
        } else if (level == 1) {
            return 2;
        } else if (level == 3) {
            return 3;
        }
        return 1;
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
