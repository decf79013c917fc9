/*
 * Lets the user pick a recognition language for the current engine from a horizontal list, and on
 * confirm starts recognition with it. Which of the three LanguageLists sets is shown depends on
 * engine. selectedIndex marks the entry highlighted at start, and selectedLanguage holds the pick
 * that confirm passes to AsrManager.startRecognition. When the view is created, AsrManager's
 * current credentials are matched by app key to set both. setEngine must run before the view is
 * created, since getLanguageList switches on engine.
 */
package com.pridaria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrador.asr.AsrManager;
import com.syrador.recognition.AppCredentials;
import com.syrador.recognition.RecognitionEngine;
import com.pridaria.adapter.LangListAdapter;
import com.pridaria.callback.IndexedCallback;
import com.pridaria.lang.LanguageLists;
import com.pridaria.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;

public class ASRLanguageFragment extends Fragment {

    /**
     * Index into the current engine's list; it is reset to 0 only when setEngine receives a
     * different engine.
     */
    private int selectedIndex;
    private RecognitionEngine engine;
    private AppCredentials selectedLanguage;
    /**
     * Setting the same engine again keeps the previous index. Example: index 3 stays 3 for that
     * engine but becomes 0 when another engine is set, and the list entry at that index becomes
     * the selection.
     */
    public void setEngine(RecognitionEngine engine) {
        if (this.engine == null || this.engine != engine) {
            selectedIndex = 0;
            this.engine = engine;
        }
        selectedLanguage = getLanguageList().get(selectedIndex);
    }

    /**
     * Static counterpart of getLanguageList that returns each list's first entry; any engine other
     * than the two named cases falls back to DIALECT_CODES.
     */
    public static AppCredentials defaultLanguageFor(RecognitionEngine engine) {
        switch (engine) {
            case Tencent:
                return LanguageLists.MODEL_OPTIONS.get(0);
            case Microsoft:
                return LanguageLists.LOCALE_OPTIONS.get(0);
            default:
                return LanguageLists.DIALECT_CODES.get(0);
        }
    }

    private ArrayList<AppCredentials> getLanguageList() {
        switch (engine) {
            case Tencent:
                return LanguageLists.MODEL_OPTIONS;
            case Microsoft:
                return LanguageLists.LOCALE_OPTIONS;
            default:
                return LanguageLists.DIALECT_CODES;
        }
    }
    
    /**
     * The arguments bundle stays empty; setEngine supplies the engine.
     */
    public static ASRLanguageFragment newInstance() {

        Bundle args = new Bundle();

        ASRLanguageFragment fragment = new ASRLanguageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asr_language, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.text_asr_language);
        view.findViewById(R.id.ivCancel).setOnClickListener(buttonView -> onCancelClicked(buttonView));
        view.findViewById(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AsrManager.INSTANCE.startRecognition(selectedLanguage);
                getActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        final RecyclerView rvLang = view.findViewById(R.id.rvLang);
        // A horizontal layout shows the languages as a single scrolling row.
        RecyclerView.LayoutManager lm =
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
                        false);
        rvLang.setLayoutManager(lm);
        rvLang.setItemAnimator(new DefaultItemAnimator());
        final LangListAdapter listAdapter = new LangListAdapter(getContext());
        // The adapter reports the tapped position and entry, and only the entry is kept.
        listAdapter.setListener(new IndexedCallback<AppCredentials>() {
            @Override
            public void onResult(int position, AppCredentials target) {
                onLanguageSelected(position, target);
            }
        });
        rvLang.setAdapter(listAdapter);

        // Starting from AsrManager's current credentials means that confirming without a tap
        // restarts recognition with the same language.
        selectedLanguage = AsrManager.INSTANCE.getCredentials();
        ArrayList<AppCredentials> list = getLanguageList();
        // Entries are matched by app key, not by object identity. If nothing matches,
        // selectedIndex keeps its earlier value while selectedLanguage stays the current
        // credentials.
        for (int index = 0; index < list.size(); index++) {
            if (selectedLanguage.getAppKey().equals(list.get(index).getAppKey())) {
                selectedIndex = index;
                break;
            }
        }

        // The adapter highlights selectedIndex; later taps reach this fragment only through the
        // listener.
        listAdapter.setItems(getLanguageList(), selectedIndex);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The position is not stored, so selectedIndex still holds the starting highlight.
     */
    private void onLanguageSelected(int position, AppCredentials target) {
        selectedLanguage = target;
    }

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
