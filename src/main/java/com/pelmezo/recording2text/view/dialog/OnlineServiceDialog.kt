package com.pelmezo.recording2text.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.media.ActivityNavigator

/**
 * The user centre's "contact us" entry: asks whether to open the online customer service, which
 * opens the service chat page (signed in users get their own page).
 */
class OnlineServiceDialog(private val activity: Activity) : Dialog(activity, R.style.OkCancelDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ok_cancel)
        findViewById<TextView>(R.id.ok_cancel_title)!!.setText(R.string.user_info_menu_contact_us)
        findViewById<TextView>(R.id.ok_cancel_content)!!.setText(R.string.shence_android_whist_0901)
        findViewById<TextView>(R.id.ok_cancel_left)!!.apply {
            setText(R.string.cancel)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.ok_cancel_right)!!.apply {
            setText(R.string.online_service_open)
            setOnClickListener {
                dismiss()
                ActivityNavigator.openUserPage(activity)
            }
        }
    }
}
