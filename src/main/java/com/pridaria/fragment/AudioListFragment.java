/*
 * Lists saved recordings from AudioRecordCache in a vertical list, showing a no-data label when
 * there are none. Tapping a recording opens AudioPreviewActivity for its path. Whatever result
 * comes back, the list is reloaded from the cache, so the list reflects the cache after every
 * preview.
 */
package com.pridaria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.adapter.AudioListAdapter;
import com.pridaria.audioapi.AudioRecordCache;
import com.pridaria.R;
import com.pridaria.activity.AudioPreviewActivity;
import com.pridaria.audio.bean.RecordAudioInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.List;

public class AudioListFragment extends Fragment {

    private RecyclerView recyclerView;
    private AudioListAdapter adapter;
    /**
     * Label shown instead of the list when the cache returns zero records.
     */
    private TextView emptyView;

    public AudioListFragment() {

    }

    private void setupViews(View root) {
        recyclerView = root.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AudioListAdapter(getContext());
        adapter.setAllowReselect(true);
        // The position is ignored; only the record's path is used to open the preview.
        adapter.setListener((position, info) -> onAudioClick(position, info));
        recyclerView.setAdapter(adapter);

        emptyView = root.findViewById(R.id.tvNoData);
    }

    private void onAudioClick(int position, RecordAudioInfo info) {
        // The recording's path travels to the preview screen under the "action_path" extra.
        resultLauncher.launch(new Intent(requireContext(), AudioPreviewActivity.class)
                .putExtra("action_path", info.getPath()));
    }

    public static AudioListFragment newInstance() {
        Bundle args = new Bundle();
        AudioListFragment fragment = new AudioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered in a field initializer so registration happens while the fragment is constructed,
     * before onCreate, as the Activity Result API requires; launching before that point would
     * fail.
     */
    private ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Reloads on any result code, including a cancelled one, so every return from
                    // preview re-reads the cache.
                    reloadAudioList();
                }
            });


    /**
     * Public so the host can force a refresh. It does nothing until setupViews has created the
     * adapter. The empty label follows the record count: 0 records makes it VISIBLE, 3 records
     * makes it GONE.
     */
    public void reloadAudioList() {
        if (adapter != null) {
            List<RecordAudioInfo> records = AudioRecordCache.getRecords(getContext());
            emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
            adapter.setRecords(records);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.velite_fragment_audio_list_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        // First load, run right after the views exist so emptyView is already found.
        reloadAudioList();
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
