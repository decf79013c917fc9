/*
 * Assigns the given EventBusProvider to TranslateActivity's eventBus field, letting injection set
 * it without a setter.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;

public final class TranslateActivityDelegateSetter {
  public static void setDelegate(TranslateActivity instance, EventBusProvider delegate) {
    instance.eventBus = delegate;
  }
}
