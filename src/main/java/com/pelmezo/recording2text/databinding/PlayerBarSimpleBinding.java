/*
 * Binds a lighter player-bar layout in the same way as the full player bar. It inflates the layout
 * and resolves each view by id into a typed field, stopping at the first missing id with an
 * exception that names it. It has only the three-argument inflate, so callers must always state a
 * parent and whether to attach. Several fields are read from ids that differ from their names.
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

public final class PlayerBarSimpleBinding {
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
  public final TextView txtPlayvolume;

  @NonNull
  public final WaveView waveView;

  /**
   * Parameters arrive already null-checked by bind; the order here must match the argument order
   * at the return in bind.
   */
  private PlayerBarSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView start,
      @NonNull ImageView stop, @NonNull LottieAnimationView loading, @NonNull View divider0,
      @NonNull ScopeView scopeview, @NonNull SeekBar progressbar, @NonNull TextView timeBegin,
      @NonNull TextView timeEnd, @NonNull TextView title, @NonNull TextView txtCount5,
      @NonNull TextView txtPlayvolume, @NonNull View divider2, @NonNull WaveView waveView) {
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
    this.txtPlayvolume = txtPlayvolume;
    this.divider2 = divider2;
    this.waveView = waveView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root and not the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.player_bar_simple, parent, false);
    // A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBarSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is declared before the block so the failure path can still read it.
    missingId: {
      // This layout uses id start for the start button, while the full bar uses start2.
      id = R.id.start;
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
      // Plain View lookup without a cast, so any view type with this id passes.
      View divider0 = rootView.findViewById(id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.scopeview;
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

      // timeEnd is taken from id titleText2.
      id = R.id.titleText2;
      TextView timeEnd = (TextView) rootView.findViewById(id);
      if (timeEnd == null) {
        break missingId;
      }

      // Here title comes from id tipText, whereas the full player bar reads title from title3.
      id = R.id.tipText;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A view with id txtCount5 is required; its absence makes bind throw.
      id = R.id.txtCount5;
      TextView txtCount5 = (TextView) rootView.findViewById(id);
      if (txtCount5 == null) {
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

      // When several views are missing, only the first one in this lookup order is reported.
      id = R.id.waveView;
      WaveView waveView = (WaveView) rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root is
      // another type.
      return new PlayerBarSimpleBinding((ConstraintLayout) rootView, start, stop, loading,
          divider0, scopeview, progressbar, timeBegin, timeEnd, title, txtCount5, txtPlayvolume,
          divider2, waveView);
    }
    // getResourceName gives the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
