/*
 * Looks up the views of a recording details layout and keeps three of them: the divider, the title
 * text and a nested binding for an included dialog layout. Callers either use inflate, which hands
 * the new root to bind, or call bind on a view that is already inflated. bind checks every
 * required view id in a fixed order and stops at the first one that is absent, turning its id into
 * a resource name for the exception message. The other image and text views are only checked for
 * presence and are then dropped by the constructor.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pelmezo.recording2text.R;

public final class ContentLayoutBinding {
  /**
   * This is the view returned by getRoot. bind casts the given view to LinearLayoutCompat, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Binding of the included layout found under record_voice_little, built by
   * DialogRecordBinding.bind during bind.
   */
  @NonNull
  public final DialogRecordBinding includeBinding;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * Only rootView, divider, includeBinding and titleText are stored. The remaining arguments are
   * accepted but not kept, so their views are reachable only through the root.
   */
  private ContentLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View divider, @NonNull ImageView recordCaption,
      @NonNull ImageView recordEntry, @NonNull ImageView recordHost,
      @NonNull ImageView recordMode, @NonNull ImageView recordState,
      @NonNull ImageView recordTimer, @NonNull ImageView recordVolume,
      @NonNull DialogRecordBinding includeBinding, @NonNull TextView parameterText,
      @NonNull TextView recordValue1, @NonNull TextView recordValue2,
      @NonNull TextView recordValue3, @NonNull TextView recordValue4,
      @NonNull TextView recordValue5, @NonNull TextView recordValue6,
      @NonNull TextView recordValue7, @NonNull TextView recordValue8,
      @NonNull TextView recordValue9, @NonNull TextView recordper1, @NonNull TextView recordper10,
      @NonNull TextView recordper2, @NonNull TextView recordper3, @NonNull TextView recordper4,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.includeBinding = includeBinding;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent still supplies layout
    // params for the root. Attaching is done by hand below, so bind always receives the layout
    // root; inflate with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.content_layout, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. When a check breaks out of this block,
    // id therefore names exactly the view that was not found; reaching the return means all views
    // were found.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recordCaption;
      ImageView recordCaption = (ImageView) rootView.findViewById(id);
      if (recordCaption == null) {
        break missingId;
      }

      id = R.id.recordEntry;
      ImageView recordEntry = (ImageView) rootView.findViewById(id);
      if (recordEntry == null) {
        break missingId;
      }

      id = R.id.recordHost;
      ImageView recordHost = (ImageView) rootView.findViewById(id);
      if (recordHost == null) {
        break missingId;
      }

      id = R.id.recordMode;
      ImageView recordMode = (ImageView) rootView.findViewById(id);
      if (recordMode == null) {
        break missingId;
      }

      id = R.id.recordState;
      ImageView recordState = (ImageView) rootView.findViewById(id);
      if (recordState == null) {
        break missingId;
      }

      id = R.id.recordTimer;
      ImageView recordTimer = (ImageView) rootView.findViewById(id);
      if (recordTimer == null) {
        break missingId;
      }

      id = R.id.recordVolume;
      ImageView recordVolume = (ImageView) rootView.findViewById(id);
      if (recordVolume == null) {
        break missingId;
      }

      // The include's root view is checked here before being handed to DialogRecordBinding.bind,
      // which builds the nested binding from it.
      id = R.id.record_voice_little;
      View recordVoiceLittle = rootView.findViewById(id);
      if (recordVoiceLittle == null) {
        break missingId;
      }
      DialogRecordBinding includeBinding = DialogRecordBinding.bind(recordVoiceLittle);

      id = R.id.parameterText;
      TextView parameterText = (TextView) rootView.findViewById(id);
      if (parameterText == null) {
        break missingId;
      }

      id = R.id.recordValue1;
      TextView recordValue1 = (TextView) rootView.findViewById(id);
      if (recordValue1 == null) {
        break missingId;
      }

      id = R.id.recordValue2;
      TextView recordValue2 = (TextView) rootView.findViewById(id);
      if (recordValue2 == null) {
        break missingId;
      }

      id = R.id.recordValue3;
      TextView recordValue3 = (TextView) rootView.findViewById(id);
      if (recordValue3 == null) {
        break missingId;
      }

      id = R.id.recordValue4;
      TextView recordValue4 = (TextView) rootView.findViewById(id);
      if (recordValue4 == null) {
        break missingId;
      }

      id = R.id.recordValue5;
      TextView recordValue5 = (TextView) rootView.findViewById(id);
      if (recordValue5 == null) {
        break missingId;
      }

      id = R.id.recordValue6;
      TextView recordValue6 = (TextView) rootView.findViewById(id);
      if (recordValue6 == null) {
        break missingId;
      }

      id = R.id.recordValue7;
      TextView recordValue7 = (TextView) rootView.findViewById(id);
      if (recordValue7 == null) {
        break missingId;
      }

      id = R.id.recordValue8;
      TextView recordValue8 = (TextView) rootView.findViewById(id);
      if (recordValue8 == null) {
        break missingId;
      }

      id = R.id.recordValue9;
      TextView recordValue9 = (TextView) rootView.findViewById(id);
      if (recordValue9 == null) {
        break missingId;
      }

      id = R.id.recordper1;
      TextView recordper1 = (TextView) rootView.findViewById(id);
      if (recordper1 == null) {
        break missingId;
      }

      id = R.id.recordper10;
      TextView recordper10 = (TextView) rootView.findViewById(id);
      if (recordper10 == null) {
        break missingId;
      }

      id = R.id.recordper2;
      TextView recordper2 = (TextView) rootView.findViewById(id);
      if (recordper2 == null) {
        break missingId;
      }

      id = R.id.recordper3;
      TextView recordper3 = (TextView) rootView.findViewById(id);
      if (recordper3 == null) {
        break missingId;
      }

      id = R.id.recordper4;
      TextView recordper4 = (TextView) rootView.findViewById(id);
      if (recordper4 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ContentLayoutBinding((LinearLayoutCompat) rootView, divider, recordCaption,
          recordEntry, recordHost, recordMode, recordState, recordTimer, recordVolume,
          includeBinding, parameterText, recordValue1, recordValue2, recordValue3, recordValue4,
          recordValue5, recordValue6, recordValue7, recordValue8, recordValue9, recordper1,
          recordper10, recordper2, recordper3, recordper4, titleText);
    }
    // Reached only after a break. For example, if recordValue5 is absent, getResourceName turns
    // R.id.recordValue5 into its full resource name and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
