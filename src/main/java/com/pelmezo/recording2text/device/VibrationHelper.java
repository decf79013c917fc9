/*
 * Gives a short one-shot vibration after cancelling any running one; a null context, a missing
 * vibrator or any exception simply results in no vibration.
 */
package com.pelmezo.recording2text.device;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {

    /**
     * 震动
     */
    public static void vibrate(Context context) {
        if (context == null) {
            return;
        }

        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // 判断是否有震动马达
            if (vibrator != null) {
                vibrator.cancel();
                // Pattern waits 100 ms and then vibrates 200 ms; repeat index -1 plays it once.
                vibrator.vibrate(new long[] {100, 200}, -1);
            }

        } catch (Exception e) {
        }
    }


}
