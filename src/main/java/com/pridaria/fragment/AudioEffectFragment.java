/*
 * Shows a horizontal list of twelve voice filters and applies the tapped filter right away.
 * onAttach keeps the host activity as the EffectCallback. onViewCreated builds the list, fills it
 * from buildEffectItems and preselects effectIndex. A tap runs onEffectSelected, which sets the
 * filter on AudioManager2 only while audio is playing and always reports the filter and its index
 * to the callback. Both the cancel and confirm buttons only navigate back, so the choice takes
 * effect on tap, not on confirm.
 */
package com.pridaria.fragment;

import android.content.Context;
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

import com.pridaria.adapter.MusicEffectAdapter;
import com.pridaria.audioapi.AudioManager2;
import com.pridaria.audioapi.EffectCallback;
import com.pridaria.lang.LanguageItem;
import com.pridaria.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;

public class AudioEffectFragment extends Fragment {

    private RecyclerView recyclerView;
    private MusicEffectAdapter effectAdapter;
    /**
     * Host activity cast in onAttach; it stays null until the fragment is attached, so selection
     * handlers depend on attach having run.
     */
    private EffectCallback callback;
    /**
     * List position to preselect, read only once in onViewCreated; changing it after the view
     * exists does not move the shown selection. The default of 0 is the first item added, the
     * normal filter.
     */
    private int effectIndex = 0;

    public AudioEffectFragment() {
    }

    @NonNull
    private ArrayList<LanguageItem> buildEffectItems() {
        ArrayList<LanguageItem> mDatas = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.vepub_music_filter_titles);
        mDatas.add(new LanguageItem(array[1], MusicFilterType.MUSIC_FILTER_NORMAL.ordinal()));
        mDatas.add(new LanguageItem(array[2], MusicFilterType.MUSIC_FILTER_BOY.ordinal()));
        mDatas.add(new LanguageItem(array[3], MusicFilterType.MUSIC_FILTER_GIRL.ordinal()));
        mDatas.add(new LanguageItem(array[4], MusicFilterType.MUSIC_FILTER_MONSTER.ordinal()));
        mDatas.add(new LanguageItem(array[5], MusicFilterType.MUSIC_FILTER_CARTOON.ordinal()));
        mDatas.add(new LanguageItem(array[6], MusicFilterType.MUSIC_FILTER_REVERB.ordinal()));
        mDatas.add(new LanguageItem(array[7], MusicFilterType.MUSIC_FILTER_ECHO.ordinal()));
        mDatas.add(new LanguageItem(array[8], MusicFilterType.MUSIC_FILTER_ROOM.ordinal()));
        mDatas.add(new LanguageItem(array[9], MusicFilterType.MUSIC_FILTER_DANCE.ordinal()));
        mDatas.add(new LanguageItem(array[10], MusicFilterType.MUSIC_FILTER_KTV.ordinal()));
        mDatas.add(new LanguageItem(array[11], MusicFilterType.MUSIC_FILTER_FACTORY.ordinal()));
        mDatas.add(new LanguageItem(array[12], MusicFilterType.MUSIC_FILTER_ARENA.ordinal()));
        return mDatas;
    }

    private void setupViews(View root) {
        TextView tvTitle = root.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.velite_audiorecord_effect);

        recyclerView = root.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        effectAdapter = new MusicEffectAdapter(getContext());
        effectAdapter.setAllowReselect(true);
        effectAdapter.setListener((index, item) -> {
            onEffectSelected(index, item);
        });
        recyclerView.setAdapter(effectAdapter);
    }

    private void onEffectSelected(int index, LanguageItem item) {
        // The ordinal stored as the item's order is turned back into the filter type, so list
        // items and enum stay linked by ordinal rather than by position.
        final MusicFilterType filterType = MusicFilterType.valueOf(item.getOrder());
        // The filter is pushed to the player only during playback; when nothing plays, the
        // callback below is the only record of the choice.
        if (AudioManager2.isPlaying()) {
            AudioManager2.setFilter(getContext(), filterType);
        }
        // The index is passed along with the filter so the host can hand it back through
        // setEffectIndex next time and restore the highlight.
        callback.setFilterEffect(filterType, index);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // Leaving does not undo a filter already applied by a tap; cancel and confirm behave the
        // same here.
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static AudioEffectFragment newInstance() {
        Bundle args = new Bundle();
        AudioEffectFragment fragment = new AudioEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SensorsDataInstrumented
    private void onSureClick(View v) {
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Must be called before the view is created to affect which item starts selected.
     */
    public void setEffectIndex(int effectIndex) {
        this.effectIndex = effectIndex;
    }

    @Override
    public void onAttach(@NonNull Context c) {
        super.onAttach(c);
        // The host must implement EffectCallback, otherwise this cast throws ClassCastException on
        // attach.
        this.callback = (EffectCallback) c;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.velite_fragment_audio_record_effect_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        // Runs after setupViews because the adapter only exists once setupViews has built it.
        effectAdapter.setItems(buildEffectItems(), effectIndex);

        view.findViewById(R.id.ivCancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.ivSure).setOnClickListener(this::onSureClick);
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
