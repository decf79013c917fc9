/*
 * Decodes local broadcasts with the recording action into typed callbacks for subclasses.
 * onReceive is final, so every subclass shares one dispatch: it checks the action, reads the
 * messageType extra and routes each known type to one abstract method after pulling that type's
 * extras.
 */
package com.pridaria.audio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

abstract class ActionMessageReceiver extends BroadcastReceiver {


  @Override
  public final void onReceive(Context context, Intent intent) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    String action = intent.getAction();
    if ("com.audiosdk.ACTION_MSG".equals(action)) {
      // A missing messageType defaults to 0, which no case matches, so such broadcasts are
      // ignored, as are unknown types.
      int messageType = intent.getIntExtra("com.audiosdk.messageType", 0);
      switch (messageType) {
        case 6:
          int result = intent.getIntExtra("result", -1);
          // Result 0 is a clean stop; a missing result defaults to -1 and is reported as a
          // failure, with result_msg possibly null.
          if (result == 0) {
            onRecordStopped();
          } else {
            String errorMsg = intent.getStringExtra("result_msg");
            onRecordFailed(result, errorMsg);
          }
          break;
        case 9:
          onRecordStarted();
          break;
        case 31:
          onAppData(intent.getShortArrayExtra("intent_extra_mic_pcm_data"),
              intent.getIntExtra("intent_extra_mic_pcm_length", 0));
          break;
        case 30:
          short[] pcm = intent.getShortArrayExtra("intent_extra_mic_pcm_data");
          int size = intent.getIntExtra("intent_extra_mic_pcm_length", 0);
          onMicData(pcm,size);
          break;
        case 11:
          onRecordDuration(intent.getIntExtra("intent_extra_record_duration", 0));
          break;
      }
    }
  }

  protected abstract void onAppData(short[] data,int size);
  protected abstract void onMicData(short[] data,int size);
  protected abstract void onRecordDuration(int duration);
  protected abstract void onRecordStopped();

  protected abstract void onRecordFailed(int result, String errorMsg);

  protected abstract void onRecordStarted();

}
