/*
 * Forwards lifecycle events to AudioReviewActivity and, on ON_CREATE only, runs its twenty setup
 * methods in one fixed order: data and intent loading first, then views, menus, animations,
 * dialogs and the player, then observables and subscriptions, and finally keyboard and font-size
 * handling. When a MethodCallsLogger is passed, it approves each call by name.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioReviewActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioReviewActivity activity;

  AudioReviewActivity_LifecycleAdapter(AudioReviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The ON_ANY pass is skipped because this adapter has no methods for it.
    if (onAny) {
      return;
    }
    // Without a logger every annotated method is called; with one, only approved calls run.
    if (event == Lifecycle.Event.ON_CREATE) {
      // approveCall records the name, so a logger shared by several adapters for one event lets
      // each method run once.
      if (!hasLogger || logger.approveCall("initData", 1)) {
        activity.initData();
      }
      if (!hasLogger || logger.approveCall("loadIntentData", 1)) {
        activity.loadIntentData();
      }
      // initData and loadIntentData have already run when initAudio is called.
      if (!hasLogger || logger.approveCall("initAudio", 1)) {
        activity.initAudio();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("initRecognizeView", 1)) {
        activity.initRecognizeView();
      }
      if (!hasLogger || logger.approveCall("initTranslateView", 1)) {
        activity.initTranslateView();
      }
      if (!hasLogger || logger.approveCall("subscribeAutoSplit", 1)) {
        activity.subscribeAutoSplit();
      }
      if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
        activity.initClickListeners();
      }
      if (!hasLogger || logger.approveCall("initMenus", 1)) {
        activity.initMenus();
      }
      if (!hasLogger || logger.approveCall("initAnimations", 1)) {
        activity.initAnimations();
      }
      if (!hasLogger || logger.approveCall("initDialogs", 1)) {
        activity.initDialogs();
      }
      // initPlayerView runs before initPlayer in this sequence.
      if (!hasLogger || logger.approveCall("initPlayerView", 1)) {
        activity.initPlayerView();
      }
      if (!hasLogger || logger.approveCall("initPlayer", 1)) {
        activity.initPlayer();
      }
      // createObservable runs ahead of observeWave and the three subscribe calls that follow it.
      if (!hasLogger || logger.approveCall("createObservable", 1)) {
        activity.createObservable();
      }
      if (!hasLogger || logger.approveCall("observeWave", 1)) {
        activity.observeWave();
      }
      if (!hasLogger || logger.approveCall("subscribeRecognizeResult", 1)) {
        activity.subscribeRecognizeResult();
      }
      if (!hasLogger || logger.approveCall("subscribeUpdateStateAction", 1)) {
        activity.subscribeUpdateStateAction();
      }
      if (!hasLogger || logger.approveCall("subscribeLoginData", 1)) {
        activity.subscribeLoginData();
      }
      // Keyboard listening and font-size setup come last, after every subscription is in place.
      if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
        activity.listenerSoftKeyBoardChange();
      }
      if (!hasLogger || logger.approveCall("initFontSizeSetView", 1)) {
        activity.initFontSizeSetView();
      }
    }
  }
}
