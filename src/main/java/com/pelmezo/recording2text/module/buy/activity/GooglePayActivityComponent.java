/*
 * Declares the injection method that Hilt_GooglePayActivity casts its component to.
 */
package com.pelmezo.recording2text.module.buy.activity;

public interface GooglePayActivityComponent {
  void injectGooglePayActivity(GooglePayActivity activity);
}
