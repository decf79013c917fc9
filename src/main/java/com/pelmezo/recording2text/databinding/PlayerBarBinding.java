/*
 * Binds a player-bar layout: it inflates the layout, then looks up each control, text and audio
 * view by id into typed final fields. bind checks views in a fixed order and throws as soon as one
 * is absent, naming its resource id. Some fields take views whose ids differ from the field name,
 * so the mapping in bind is the only place to check which view a field really holds. The root must
 * be a ConstraintLayout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.audio.WaveView;
import com.pelmezo.recording2text.view.audio.scopeview.ScopeView;

public final class PlayerBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider0;

  @NonNull
  public final View divider2;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final SeekBar progressbar;

  @NonNull
  public final ScopeView scopeview;

  @NonNull
  public final ImageView start;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final TextView timeBegin;

  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtPlaypitch;

  @NonNull
  public final TextView txtPlayvolume;

  @NonNull
  public final WaveView waveView;

  private PlayerBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView start,
      @NonNull ImageView stop, @NonNull LottieAnimationView loading, @NonNull View divider0,
      @NonNull ScopeView scopeview, @NonNull SeekBar progressbar, @NonNull TextView timeBegin,
      @NonNull TextView timeEnd, @NonNull TextView title, @NonNull TextView txtPlaypitch,
      @NonNull TextView txtPlayspeed, @NonNull TextView txtPlayvolume, @NonNull View divider2,
      @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.start = start;
    this.stop = stop;
    this.loading = loading;
    this.divider0 = divider0;
    this.scopeview = scopeview;
    this.progressbar = progressbar;
    this.timeBegin = timeBegin;
    this.timeEnd = timeEnd;
    this.title = title;
    this.txtPlaypitch = txtPlaypitch;
    this.txtPlayvolume = txtPlayvolume;
    this.divider2 = divider2;
    this.waveView = waveView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.player_bar, parent, false);
    // Without a parent this branch throws a NullPointerException, so callers that pass true must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id lives outside the labeled block so the code after it can report the last id tried.
    missingId: {
      // The start field is read from the view with id start2.
      id = R.id.start2;
      ImageView start = (ImageView) rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = (ImageView) rootView.findViewById(id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = (LottieAnimationView) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.divider0;
      // No cast is applied here, so any view type with this id is accepted.
      View divider0 = rootView.findViewById(id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.scopeview;
      // The cast throws ClassCastException if the view with this id is not a ScopeView.
      ScopeView scopeview = (ScopeView) rootView.findViewById(id);
      if (scopeview == null) {
        break missingId;
      }

      id = R.id.progressbar;
      SeekBar progressbar = (SeekBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.timeBegin;
      TextView timeBegin = (TextView) rootView.findViewById(id);
      if (timeBegin == null) {
        break missingId;
      }

      // timeEnd is resolved from id titleText2.
      id = R.id.titleText2;
      TextView timeEnd = (TextView) rootView.findViewById(id);
      if (timeEnd == null) {
        break missingId;
      }

      // title comes from id title3.
      id = R.id.title3;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // txtPlaypitch comes from id tipText.
      id = R.id.tipText;
      TextView txtPlaypitch = (TextView) rootView.findViewById(id);
      if (txtPlaypitch == null) {
        break missingId;
      }

      // The view with id txtCount5 must exist or binding fails, even though it is bound to the
      // local txtPlayspeed.
      id = R.id.txtCount5;
      TextView txtPlayspeed = (TextView) rootView.findViewById(id);
      if (txtPlayspeed == null) {
        break missingId;
      }

      id = R.id.txtPlayvolume;
      TextView txtPlayvolume = (TextView) rootView.findViewById(id);
      if (txtPlayvolume == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      // Lookup order matters only for error reporting: when several views are missing, the first
      // in this order is named.
      id = R.id.waveView;
      WaveView waveView = (WaveView) rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a different root type fails with
      // ClassCastException instead of the missing-view message.
      return new PlayerBarBinding((ConstraintLayout) rootView, start, stop, loading, divider0,
          scopeview, progressbar, timeBegin, timeEnd, title, txtPlaypitch, txtPlayspeed,
          txtPlayvolume, divider2, waveView);
    }
    // Resolves the numeric id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
