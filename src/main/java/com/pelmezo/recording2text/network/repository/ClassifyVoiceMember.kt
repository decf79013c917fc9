/*
 * Groups VoiceMember entries under a classify label, with is_hot defaulting to 0.
 */
package com.pelmezo.recording2text.network.repository

import java.io.Serializable

data class ClassifyVoiceMember(val classify: String, val list: List<VoiceMember>,var is_hot:Int=0):Serializable
