/*
 * Asks the user for screen-capture permission and passes the answer to RecSdkService. onCreate
 * opens the system capture prompt straight away. onActivityResult then starts the service with
 * either the granted result's extras or a -1 result code, and closes the activity, so the activity
 * lasts only as long as that prompt. New intents that arrive while it is open are passed to the
 * push auto-track helper.
 */
package com.pridaria.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.pridaria.audio.core.RecSdkService;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 录屏授权界面
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VerifyActivity extends Activity {

    /**
     * Request code that onActivityResult checks to recognise the reply from the capture prompt.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1;

    /**
     * 兼容startForegroundService 接口
     */
    private void startServiceCompat(Context context, Intent intent) {
        // From API 26 (O) the service is started as a foreground service; below that a plain start
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // The service is started whether or not permission was granted; the extra it carries
            // tells the two cases apart.
            Intent intent = new Intent(VerifyActivity.this, RecSdkService.class);
            if (resultCode == Activity.RESULT_OK) {
                intent.putExtra("ar_auth_bundle", data.getExtras());
            } else {
                intent.putExtra("ar_auth_result", -1);
            }
            startServiceCompat(VerifyActivity.this, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before any content is set, which is why it comes right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Object systemService = getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        MediaProjectionManager mediaProjectionManager = ((MediaProjectionManager) systemService);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(intent, REQUEST_MEDIA_PROJECTION);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
