package com.pelmezo.recording2text.network.repository

import java.io.Serializable

/** A voice of a member category (`v1/alivoice/voicemember`); no caller reads its fields. */
class VoiceMember : Serializable
