/*
 * Interface that Hilt_PrompterSetActivity casts its component to in order to inject the activity.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt;

public interface PrompterSetActivityInjector {
  void injectActivity(PrompterSetActivity contentSetActivity);
}
