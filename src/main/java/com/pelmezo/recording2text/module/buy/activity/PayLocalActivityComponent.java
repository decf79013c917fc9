package com.pelmezo.recording2text.module.buy.activity;

/**
 * Hilt_PayLocalActivity.inject casts its generated component to this type.
 */
public interface PayLocalActivityComponent {
  void injectPayLocalActivity(PayLocalActivity activity);
}
