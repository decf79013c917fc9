/*
 * Opens the phone dialer with a fixed hotline number filled in, and shows a toast when that fails.
 */
package com.pelmezo.recording2text.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.toast.HdToastManager;

public class CallUtils {
    public static void callHotline(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
            // NEW_TASK lets this start from a non-Activity context such as the application.
            // ACTION_DIAL only fills in the number, so no call permission is needed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Raised when no installed app handles the dial intent.
            HdToastManager.showToastRes(R.string.str_no_call_service);
        } catch (Exception e) {
            // Any other failure gets the generic call-failed message.
            HdToastManager.showToastRes(R.string.str_call_fail);
        }
    }
}
