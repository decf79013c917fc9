/*
 * Declares the activity-level dependency component as one empty abstract class. It merges the
 * injector interface of each screen listed with Hilt's activity contracts. Because this class is
 * itself named ActivityComponent, Hilt's interface of the same name is written with its full
 * package, since importing it would clash with this class name. The four Hilt types at the end of
 * the list mark the class as the activity-scoped component, give activities the default ViewModel
 * factories, let fragments inside those activities build their child component from here, and tag
 * the type as generated. A screen that needs injection has its injector interface added to this
 * list.
 */
package com.pelmezo.recording2text;

import com.pelmezo.recording2text.module.buy.activity.GooglePayActivityComponent;
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivityComponent;
import com.pelmezo.recording2text.module.buy.activity.PayLocalCActivityMembersInjector;
import com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivityMembersInjector;
import com.pelmezo.recording2text.module.buy.activity.PayLocalBActivityMembersInjector;
import com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchActivityMembersInjector;
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivityMembersInjector;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivityInjector;
import com.pelmezo.recording2text.module.file.activity.ImportAudioActivityInjector;
import com.pelmezo.recording2text.module.file.activity.GoogleImportAudioActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SelectFolderActivityInjector;
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SelectLocalBgAudioActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SelectAudioBgActivityInjector;
import com.pelmezo.recording2text.module.log.activity.LogActivityInjector;
import com.pelmezo.recording2text.module.login.activity.EditUserInfoActivityInjector;
import com.pelmezo.recording2text.module.main.activity.ImageAlbumActivityInjector;
import com.pelmezo.recording2text.module.main.activity.ImageCropActivityInjector;
import com.pelmezo.recording2text.module.other.activity.AccountSecurityActivityInjector;
import com.pelmezo.recording2text.module.other.activity.TextSizeSetActivityInjector;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioReviewActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioEditorActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioSpeedToneChangeActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioSplitActivityInjector;
import com.pelmezo.recording2text.module.record.activity.FileManagerActivityInjector;
import com.pelmezo.recording2text.module.record.activity.ProofEditActivityInjector;
import com.pelmezo.recording2text.module.record.activity.VideoShareActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioCompressionActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioStereoSurroundActivityInjector;
import com.pelmezo.recording2text.module.record.activity.TextToVoiceActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioChangeVoiceActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioFadeinoutActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioMixingActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioVolumeActivityInjector;
import com.pelmezo.recording2text.module.record.activity.recorder.VoiceChangerRecorderInjector;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.PrompterSetActivityInjector;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptActivityInjector;
import com.pelmezo.recording2text.module.record.activity.translate.TranslateActivityInjector;
import com.pelmezo.recording2text.module.record.activity.translate.AudioStereoSynthesisActivityInjector;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivityABInjector;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivityInjector;
import com.pelmezo.recording2text.module.record.activity.RecorderActivityInjector;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimultaneousInterpretationActivityInjector;
import com.pelmezo.recording2text.module.start.activity.GuideActivityInjector;
import com.pelmezo.recording2text.module.start.activity.WelcomeNewActivityInjector;
import com.pelmezo.recording2text.module.file.activity.DocumentImportActivityInjector;
import com.pelmezo.recording2text.module.file.activity.FileCloudSaveActivityMembersInjector;
import com.pelmezo.recording2text.module.file.activity.SpeakerSetNewActivityMembersInjector;
import com.pelmezo.recording2text.module.file.activity.SoundEffectActivityInjector;
import com.pelmezo.recording2text.module.login.activity.FastBindActivityInjector;
import com.pelmezo.recording2text.module.login.activity.FastLoginActivityInjector;
import com.pelmezo.recording2text.module.main.activity.MainActivityInjector;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivityInjector;

/**
 * The body is empty: every obligation comes from the implemented interfaces, and the class stays
 * abstract so it can declare them without fulfilling them. Java gives no meaning to the order of
 * an implements list, so a new entry can go anywhere in it, but naming the same interface twice is
 * a compile error.
 */
public abstract class ActivityComponent
    implements GooglePayActivityComponent,
    PayLocalActivityComponent,
    PayLocalBActivityMembersInjector,
    PayLocalCActivityMembersInjector,
    VipReminderPayActivityMembersInjector,
    GoogleImportAudioActivityInjector,
    ImportAudioActivityInjector,
    SelectFolderActivityInjector,
    AudioFileSelectActivityInjector,
    SelectLocalBgAudioActivityInjector,
    SelectAudioBgActivityInjector,
    FileSearchActivityMembersInjector,
    FileSearchFolderActivityMembersInjector,
    ImportMultipleActivityInjector,
    LogActivityInjector,
    EditUserInfoActivityInjector,
    ImageAlbumActivityInjector,
    ImageCropActivityInjector,
    AccountSecurityActivityInjector,
    TextSizeSetActivityInjector,
    AudioCompressionActivityInjector,
    AudioEditorActivityInjector,
    AudioReviewActivityInjector,
    AudioSpeedToneChangeActivityInjector,
    AudioSplitActivityInjector,
    AudioStereoSurroundActivityInjector,
    TextToVoiceActivityInjector,
    AudioChangeVoiceActivityInjector,
    AudioFadeinoutActivityInjector,
    AudioMixingActivityInjector,
    AudioVolumeActivityInjector,
    FileManagerActivityInjector,
    ProofEditActivityInjector,
    VideoShareActivityInjector,
    AudioFileMergeSearchActivityInjector,
    VoiceChangerRecorderInjector,
    SimultaneousInterpretationActivityInjector,
    RecorderActivityInjector,
    RecordAndTranslatingActivityInjector,
    RecordAndTranslatingActivityABInjector,
    PrompterSetActivityInjector,
    RecorderPromptActivityInjector,
    AudioStereoSynthesisActivityInjector,
    TranslateActivityInjector,
    GuideActivityInjector,
    DocumentImportActivityInjector,
    FileCloudSaveActivityMembersInjector,
    SpeakerSetNewActivityMembersInjector,
    SoundEffectActivityInjector,
    MainActivityInjector,
    AudioFilesMergeActivityInjector,
    FastBindActivityInjector,
    FastLoginActivityInjector,
    WelcomeNewActivityInjector, dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent
{

}
