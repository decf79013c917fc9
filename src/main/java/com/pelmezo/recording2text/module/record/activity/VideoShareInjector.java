/*
 * Static helper that sets a VideoShareActivity's weChatShareModel field to the model it is given.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.network.share.WeChatShareModel;

public final class VideoShareInjector {
  public static void injectField(VideoShareActivity instance,
      WeChatShareModel weChatShareModel) {
    instance.weChatShareModel = weChatShareModel;
  }
}
