/*
 * Holds typed references to the views of the audio_player layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through inflate, or passes an
 * existing root to bind. inflate always inflates detached and then may add the root to the parent
 * itself. bind looks up each required child by ID in a fixed order and throws on the first one
 * that is absent. The binding is built only after every lookup succeeds, so a returned instance
 * never holds a null view, and the root view must be a RelativeLayout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class AudioPlayerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * Takes one argument per looked-up view. linearLayout, ivNext and rl are accepted but not
   * stored. bind passes the root twice, as rootView and as layout, so progressLayout is the same
   * object that getRoot returns.
   */
  private AudioPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout linearLayout, @NonNull ImageView ivNext, @NonNull ImageView ivPlay,
      @NonNull ConstraintLayout clPlayer, @NonNull RelativeLayout layout,
      @NonNull SeekBar seekbar, @NonNull RelativeLayout rl, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvSubject, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleL) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.containerLayout = clPlayer;
    this.progressLayout = layout;
    this.seekBar = seekbar;
    // Field names differ from the layout IDs: tv1 becomes tvTotalTime, tv2 tvSpeed, tv_subject
    // tvDuration, tv_time tvCurrentTime and tv_title_l tvStatus.
    this.tvTotalTime = tv1;
    this.tvSpeed = tv2;
    this.tvDuration = tvSubject;
    this.tvCurrentTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvStatus = tvTitleL;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root view rather than the parent, which is
    // what bind needs; attaching happens by hand afterwards. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so that after a break out of the labeled block it
    // still holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.cl_player;
      ConstraintLayout clPlayer = rootView.findViewById(id);
      if (clPlayer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException rather than with
      // the missing-view message.
      RelativeLayout relativeRoot = (RelativeLayout) rootView;

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = rootView.findViewById(id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_l;
      TextView tvTitleL = rootView.findViewById(id);
      if (tvTitleL == null) {
        break missingId;
      }

      // relativeRoot fills both the rootView and the layout parameters.
      return new AudioPlayerBinding(relativeRoot, ivCover, layout, ivNext, ivPlay, clPlayer,
          relativeRoot, seekbar, rl, tv1, tv2, tvSubject, tvTime, tvTitle, tvTitleL);
    }
    // getResourceName turns the numeric ID into its resource name for the message; for example, a
    // missing seekbar reports the name of R.id.seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
