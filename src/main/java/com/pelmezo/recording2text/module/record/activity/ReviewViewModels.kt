package com.pelmezo.recording2text.module.record.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** View models the review screen declares beside its own (only the playback one is read). */
class TranscriptionViewModel : ViewModel()

class VipViewModel : ViewModel()

/** Playback speed and pitch ratio of the review screen (null means 1.0) and the chosen effect. */
class RecordingPlaybackViewModel : ViewModel() {
    val speedLiveData = MutableLiveData<Float>()
    val pitchLiveData = MutableLiveData<Float>()
    var currentEffect: String? = null
}

/** Built lazily by the review screen, which calls none of its members. */
class AudioReviewHelper
