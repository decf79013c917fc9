/*
 * Shows a screen with two buttons, built from activity_domain_dialog. Confirm opens the user page
 * through ActivityNavigator and closes the screen; close only closes it. Each click handler
 * finishes the activity and then reports the click to the analytics helper.
 */
package com.pelmezo.recording2text.module.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.media.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DomainDialogActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain_dialog);

        findViewById(R.id.btn_confirm).setOnClickListener(this::onClickConfirm);
        findViewById(R.id.btn_close).setOnClickListener(this::onClickClose);
    }

    /**
     * Only calls the superclass, so a new intent delivered here is never read and the screen keeps
     * its current state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SensorsDataInstrumented
    private void onClickConfirm(View view) {
        ActivityNavigator.openUserPage(this);
        finish();
        // finish() only schedules the close, so this click is still tracked after it is called.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickClose(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
