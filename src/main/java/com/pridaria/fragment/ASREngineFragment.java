/*
 * Shows a screen for choosing the speech recognition engine. The radio group starts on the engine
 * that AsrManager currently uses, and each change updates asrEngine. The confirm button
 * reinitializes AsrManager with that engine and its default language from ASRLanguageFragment,
 * then goes back, while cancel just goes back. The lifecycle overrides only forward visibility
 * events to the analytics tracker.
 */
package com.pridaria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrador.asr.AsrManager;
import com.syrador.recognition.RecognitionEngine;
import com.pridaria.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class ASREngineFragment extends Fragment {
    /**
     * The radio listener is attached after the initial check, so this field changes only when the
     * user picks an option. Until then, confirming applies the engine that was current when the
     * view was created.
     */
    private RecognitionEngine asrEngine = RecognitionEngine.Alibaba;

    /**
     * The arguments bundle stays empty; the fragment reads all its state from AsrManager.
     */
    public static ASREngineFragment newInstance() {

        Bundle args = new Bundle();

        ASREngineFragment fragment = new ASREngineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps the current engine to its radio button id. Any engine not listed leaves -1, and
     * RadioGroup.check(-1) clears the selection.
     */
    private int getEngineCheckedId() {
        RecognitionEngine engine = AsrManager.INSTANCE.getEngine();
        int id = -1;
        switch (engine) {
            case Alibaba:
                id = R.id.engine_alibaba;
                break;
            case Tencent:
                id =R.id.engine_tencent ;
                break;
            case Microsoft:
                id = R.id.engine_microsoft;
                break;

        }
        return id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asr_engine, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.text_asr_engine);

        view.findViewById(R.id.ivCancel).setOnClickListener(buttonView -> onCancelClicked(buttonView));
        view.findViewById(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // defaultLanguageFor returns the first entry of the engine's language list, so
                // confirming always resets the language to that entry.
                AsrManager.INSTANCE.initEngine(getActivity(),
                        asrEngine, ASRLanguageFragment.defaultLanguageFor(asrEngine));
                getActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.engine_group);
        asrEngine = AsrManager.INSTANCE.getEngine();
        // The group must be checked before the listener is attached, which keeps this initial
        // check from passing through onCheckedChanged.
        radioGroup.check(getEngineCheckedId());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside the three buttons leave asrEngine unchanged.
                if (R.id.engine_alibaba == checkedId) {
                    asrEngine = RecognitionEngine.Alibaba;
                } else if (R.id.engine_tencent == checkedId) {
                    asrEngine = RecognitionEngine.Tencent;
                } else if (R.id.engine_microsoft == checkedId) {
                    asrEngine = RecognitionEngine.Microsoft;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Cancel leaves AsrManager untouched.
     */
    @SensorsDataInstrumented
    private void onCancelClicked(View buttonView) {
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Each lifecycle override calls super first and then reports the event to the analytics
     * tracker.
     */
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
