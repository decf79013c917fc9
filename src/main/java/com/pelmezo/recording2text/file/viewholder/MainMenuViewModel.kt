/*
 * Backs one entry of a data-bound menu. The layout reads the observable title, expanded and icon
 * fields, and onMenuClick maps the menuType given at construction to an action. Types 2, 5 and 6
 * store a use case in the UseCaseDispatcher and then post, through the EventBusProvider, a
 * StartActivityEvent that names the target activity. Types 3 and 4 only post the event, and type 1
 * only stores a use case. Types 2 and 4 first record a tracking event.
 */
package com.pelmezo.recording2text.file.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.data.usecase.LogUseCase
import com.pelmezo.recording2text.data.usecase.UserCenterUseCase
import com.pelmezo.recording2text.data.usecase.WebViewUseCase
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.log.activity.LogActivity
import com.pelmezo.recording2text.module.other.activity.AboutActivity
import com.pelmezo.recording2text.module.other.activity.SetActivity
import com.pelmezo.recording2text.module.webview.activity.WebViewActivity
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.StartActivityEvent
import com.pelmezo.recording2text.util.ClickThrottle

class MainMenuViewModel(
    private val transientDataProvider: UseCaseDispatcher,
    private val eventBusProvider: EventBusProvider,
    private val resourceProvider: ResourceProvider,
    private val context: Context,
    private var menuType: Int
) : BaseObservable() {

    val title = ObservableField<String>()

    val supportEmail = ObservableField<String>("support@mail.example")

    val expanded = ObservableField(false)

    val icon = ObservableField<Drawable>()

    fun onMenuClick() {
        if (ClickThrottle.isClickAllowed()) return

        // The when has no else branch, so any menuType outside 1 to 6 makes the click do nothing.
        when (menuType) {
            1 -> {
                // Unlike the other branches, no start event is posted here; the menu type travels
                // inside the use case instead.
                transientDataProvider.putUseCase(UserCenterUseCase(menuType))
            }

            2 -> {
                trackHdEventButtonClick(context, R.string.hd_event_id_settings, R.string.hd_event_value_app_feedback)
                val title = resourceProvider.getString(R.string.app_feedback)
                // The use case, carrying the localized title and the feedback URL built from the
                // context, is stored before the event naming WebViewActivity is posted.
                transientDataProvider.putUseCase(WebViewUseCase(title, AppUrls.getFeedbackUrl(context)))
                eventBusProvider.postStartActivity(StartActivityEvent(this).setActivityClass(WebViewActivity::class.java))
            }

            3 -> {
                eventBusProvider.postStartActivity(StartActivityEvent(this).setActivityClass(AboutActivity::class.java))
            }

            4 -> {
                trackHdEventButtonClick(context, R.string.hd_event_id_settings, R.string.hd_event_value_settings)
                eventBusProvider.postStartActivity(StartActivityEvent(this).setActivityClass(SetActivity::class.java))
            }

            5 -> {
                // Types 5 and 6 open the same LogActivity and differ only in the argument given to
                // LogUseCase: 0 here and 1 below.
                transientDataProvider.putUseCase(LogUseCase(0))
                eventBusProvider.postStartActivity(StartActivityEvent(this).setActivityClass(LogActivity::class.java))
            }

            6 -> {
                transientDataProvider.putUseCase(LogUseCase(1))
                eventBusProvider.postStartActivity(StartActivityEvent(this).setActivityClass(LogActivity::class.java))
            }
        }
    }
}
