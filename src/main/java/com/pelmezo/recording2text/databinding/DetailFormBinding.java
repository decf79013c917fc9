/*
 * Gives typed, direct references to the views of the detail_form layout so callers skip repeated
 * lookups. Callers either inflate through one of the inflate overloads, both of which end in bind,
 * or pass an already inflated root straight to bind. bind finds each required child by resource ID
 * in a fixed order and builds the instance only once all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing ID. The references are final, so a binding keeps
 * pointing at the one view tree it was built from.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class DetailFormBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot. Its type matches the cast
   * that bind applies to the view it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView footerView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument against null before calling this.
   */
  private DetailFormBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout bodyLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView timeView,
      @NonNull LinearLayout iconLayout, @NonNull ImageView avatarView,
      @NonNull LinearLayout contentLayout, @NonNull CheckBox checkBox, @NonNull EditText nameInput,
      @NonNull EditText phoneInput, @NonNull EditText emailInput, @NonNull ImageView photoView,
      @NonNull RelativeLayout actionLayout, @NonNull LinearLayout listLayout,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout extraLayout,
      @NonNull TextView hintView, @NonNull TextView extraView, @NonNull TextView captionView,
      @NonNull ImageView badgeView, @NonNull TextView errorView, @NonNull TextView helperView,
      @NonNull TextView counterView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.iconLayout = iconLayout;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.checkBox = checkBox;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.photoView = photoView;
    this.actionLayout = actionLayout;
    this.listLayout = listLayout;
    this.bottomLayout = bottomLayout;
    this.hintView = hintView;
    this.captionView = captionView;
    this.badgeView = badgeView;
    this.footerView = footerView;
  }

  /**
   * Returns the same view that bind received. When inflate ran without attaching, putting this
   * view into a hierarchy is up to the caller.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root element have no
   * container to resolve against and the view starts detached.
   */
  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout parameters for the root,
    // and the inflater then returns the layout's own root rather than the parent, which is what
    // bind must receive. Attaching is done separately below.
    View root = inflater.inflate(R.layout.detail_form, parent, false);
    // When attachToParent is true, parent has to be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailFormBinding bind(@NonNull View rootView) {
    // Declared outside the block and reassigned before each lookup, so after a break it still
    // holds the ID that failed and the error below can name it.
    int id;
    // Each null check breaks out of this labeled block, skipping the return and falling through to
    // the throw. Reaching the return means every lookup succeeded.
    missingId: {
      // The order of lookups decides which ID is reported: with several views absent, only the
      // first one in this sequence shows up in the message.
      id = R.id.btn_top;
      // findViewById searches the whole subtree under rootView, not just direct children. Its
      // generic result is cast to the declared local type, so a view with this ID but another
      // class fails with a ClassCastException instead of the missing-view error.
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.btn_mid;
      LinearLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.btn_bottom;
      LinearLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.ll_capture;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv2;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.tv4;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.tv3;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.ll_record_1;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_record_2;
      RelativeLayout extraLayout = rootView.findViewById(id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.img_extra_2;
      TextView extraView = rootView.findViewById(id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView captionView = rootView.findViewById(id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.img_extra;
      ImageView badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.riv_1;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.riv_2;
      TextView helperView = rootView.findViewById(id);
      if (helperView == null) {
        break missingId;
      }

      id = R.id.riv_3;
      TextView counterView = rootView.findViewById(id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. Only the children are checked above, so a root
      // of any other type fails at this cast.
      return new DetailFormBinding((RelativeLayout) rootView, headerLayout, bodyLayout,
          footerLayout, titleView, subtitleView, timeView, iconLayout, avatarView, contentLayout,
          checkBox, nameInput, phoneInput, emailInput, photoView, actionLayout, listLayout,
          bottomLayout, extraLayout, hintView, extraView, captionView, badgeView, errorView,
          helperView, counterView, footerView);
    }
    // getResourceName gives the full name in package:type/entry form for a readable message. It
    // throws Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
