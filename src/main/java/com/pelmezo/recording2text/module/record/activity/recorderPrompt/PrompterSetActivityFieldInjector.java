/*
 * Static setter the injector uses to store a RecorderFontSizeStore in PrompterSetActivity's
 * fontSizeSpSetter field.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt;

import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore;

public final class PrompterSetActivityFieldInjector {

  public static void setDependency(PrompterSetActivity instance,
      RecorderFontSizeStore fontSizeSpSetter) {
    instance.fontSizeSpSetter = fontSizeSpSetter;
  }
}
