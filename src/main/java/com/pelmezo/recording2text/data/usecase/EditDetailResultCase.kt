/*
 * Data use case holding a mutable ArrayList of Subtitle entries.
 */
package com.pelmezo.recording2text.data.usecase

import com.hd.subtitle.srt.util.Subtitle
import java.util.ArrayList

data class EditDetailResultCase(var subtitles: ArrayList<Subtitle>) : UseCase
