package com.pelmezo.recording2text.module.record.activity

import androidx.lifecycle.ViewModel

/** View models the review screen declares beside its own (none is read). */
class TranscriptionViewModel : ViewModel()

class VipViewModel : ViewModel()

class RecordingPlaybackViewModel : ViewModel()

/** Built lazily by the review screen, which calls none of its members. */
class AudioReviewHelper
