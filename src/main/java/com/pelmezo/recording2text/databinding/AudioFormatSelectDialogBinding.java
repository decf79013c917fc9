/*
 * Wraps the views of the audio_format_select_dialog layout: nine format rows (AAC, AMR, FLAC, M4A,
 * MP3, OGG, Opus, PCM, WAV) and seven divider views. You can get an instance in two ways: call one
 * of the inflate overloads, or pass an already inflated root to bind. Both paths end in bind,
 * which looks up every required view by id and fails fast if any is absent. The resulting object
 * only holds references and keeps no state of its own, so any click handling on the rows belongs
 * to whoever holds the binding.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class AudioFormatSelectDialogBinding {
  /**
   * Private and reached through getRoot, so the root's declared type stays LinearLayout; bind
   * casts the inflated root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each format row is a RelativeLayout in the layout. All row fields are non-null once bind
   * returns, because bind throws before constructing the binding if any lookup fails.
   */
  @NonNull
  public final RelativeLayout aacLayout;

  @NonNull
  public final RelativeLayout amrLayout;

  @NonNull
  public final RelativeLayout flacLayout;

  @NonNull
  public final RelativeLayout m4aLayout;

  @NonNull
  public final RelativeLayout mp3Layout;

  @NonNull
  public final RelativeLayout oggLayout;

  @NonNull
  public final RelativeLayout opusLayout;

  @NonNull
  public final RelativeLayout pcmLayout;

  @NonNull
  public final RelativeLayout wavLayout;

  /**
   * The layout has seven dividers for its nine rows; like the rows, each divider is guaranteed
   * non-null after bind.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so the constructor does no
   * checking of its own.
   */
  private AudioFormatSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aacLayout, @NonNull RelativeLayout amrLayout,
      @NonNull RelativeLayout flacLayout, @NonNull RelativeLayout m4aLayout,
      @NonNull RelativeLayout mp3Layout, @NonNull RelativeLayout oggLayout,
      @NonNull RelativeLayout opusLayout, @NonNull RelativeLayout pcmLayout,
      @NonNull RelativeLayout wavLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7) {
    this.rootView = rootView;
    this.aacLayout = aacLayout;
    this.amrLayout = amrLayout;
    this.flacLayout = flacLayout;
    this.m4aLayout = m4aLayout;
    this.mp3Layout = mp3Layout;
    this.oggLayout = oggLayout;
    this.opusLayout = opusLayout;
    this.pcmLayout = pcmLayout;
    this.wavLayout = wavLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
  }

  /**
   * Returns the same view that bind received, typed as its LinearLayout root.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFormatSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFormatSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent only supplies layout params for the root.
    // Attaching is done by the explicit addView below, so bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.audio_format_select_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFormatSelectDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup breaks out of the labelled block, id still names
    // the view that was not found.
    int id;
    // Lookups run in the order written. For example, a layout missing both ogg_layout and
    // divider_3 reports ogg_layout, because the block is left at the first null.
    missingId: {
      id = R.id.aac_layout;
      RelativeLayout aacLayout = rootView.findViewById(id);
      if (aacLayout == null) {
        break missingId;
      }

      id = R.id.amr_layout;
      RelativeLayout amrLayout = rootView.findViewById(id);
      if (amrLayout == null) {
        break missingId;
      }

      id = R.id.flac_layout;
      RelativeLayout flacLayout = rootView.findViewById(id);
      if (flacLayout == null) {
        break missingId;
      }

      id = R.id.m4a_layout;
      RelativeLayout m4aLayout = rootView.findViewById(id);
      if (m4aLayout == null) {
        break missingId;
      }

      id = R.id.mp3_layout;
      RelativeLayout mp3Layout = rootView.findViewById(id);
      if (mp3Layout == null) {
        break missingId;
      }

      id = R.id.ogg_layout;
      RelativeLayout oggLayout = rootView.findViewById(id);
      if (oggLayout == null) {
        break missingId;
      }

      id = R.id.opus_layout;
      RelativeLayout opusLayout = rootView.findViewById(id);
      if (opusLayout == null) {
        break missingId;
      }

      id = R.id.pcm_layout;
      RelativeLayout pcmLayout = rootView.findViewById(id);
      if (pcmLayout == null) {
        break missingId;
      }

      id = R.id.wav_layout;
      RelativeLayout wavLayout = rootView.findViewById(id);
      if (wavLayout == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider_5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider_6;
      View divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider_7;
      View divider7 = rootView.findViewById(id);
      if (divider7 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new AudioFormatSelectDialogBinding((LinearLayout) rootView, aacLayout, amrLayout,
          flacLayout, m4aLayout, mp3Layout, oggLayout, opusLayout, pcmLayout, wavLayout, divider1,
          divider2, divider3, divider4, divider5, divider6, divider7);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
