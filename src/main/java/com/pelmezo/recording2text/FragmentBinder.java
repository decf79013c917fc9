/*
 * Declares the fragment-level dependency component as an empty abstract class. It merges the
 * listed injector interfaces for fragments and dialogs with Hilt's fragment contracts. The Hilt
 * types mark it as the fragment-scoped component, give fragments the default ViewModel factories,
 * and tag it as generated. A fragment or dialog that needs injection has its interface added to
 * this list.
 */
package com.pelmezo.recording2text;

import com.pelmezo.recording2text.module.buy.dialog.VipReminderADialogMembersInjector;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialogMembersInjector;
import com.pelmezo.recording2text.module.file.fragment.ImportAudioVpFragmentInjector;
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialogInjector;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialogComponent;
import com.pelmezo.recording2text.module.buy.activity.OverTimePayDialogComponent;
import com.pelmezo.recording2text.module.file.fragment.ExternalAudioMergeFragmentInjector;
import com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragmentInjector;
import com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector;
import com.pelmezo.recording2text.module.main.fragment.MainFragmentInjector;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentCallback;
import com.pelmezo.recording2text.module.main.fragment.UserFragmentInjector;

/**
 * Abstract with no body, so a concrete subclass must implement every method the listed interfaces
 * declare.
 */
public abstract class FragmentBinder
    implements
    VipReminderADialogMembersInjector,
    VipReminderBDialogMembersInjector,
    ImportAudioVpFragmentInjector,
    SelectRecordEffectDialogInjector,
    OverTimePayDialogComponent,
    ExternalAudioMergeFragmentInjector,
    FileLibraryMergeFragmentInjector,
    FileFragmentInjector,
    MainFragmentInjector,
    ToolsFragmentCallback,
    UserFragmentInjector,
    FrameFlagDialogComponent, dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {

}
