/*
 * Binds an already inflated view tree with a ConstraintLayout root to typed fields for its header,
 * body, footer, two images, the action bar and three text views. There is no inflate method, so
 * the caller inflates the layout and passes the root to bind. bind checks eleven IDs in order and
 * throws on the first one that is missing, naming that ID.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class MainLayoutBinding {

  /**
   * Holds the view with ID header_layout, passed in under the name bannerLayout.
   */
  @NonNull public final RelativeLayout headerLayout;

  @NonNull public final RelativeLayout bodyLayout;

  @NonNull public final ImageView avatarImage;

  @NonNull public final ImageView coverImage;

  @NonNull public final LinearLayout actionBar;

  @NonNull public final RelativeLayout footerLayout;

  @NonNull public final TextView titleText;

  @NonNull public final TextView timeText;

  @NonNull public final TextView durationText;

  private MainLayoutBinding(
      ConstraintLayout root,
      @NonNull RelativeLayout bannerLayout,
      @NonNull RelativeLayout bodyLayout,
      ImageView center,
      @NonNull ImageView avatarImage,
      @NonNull ImageView coverImage,
      RelativeLayout info,
      @NonNull LinearLayout actionBar,
      @NonNull RelativeLayout footerLayout,
      @NonNull TextView titleText,
      @NonNull TextView timeText,
      @NonNull TextView durationText) {
    this.headerLayout = bannerLayout;
    this.bodyLayout = bodyLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.actionBar = actionBar;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.timeText = timeText;
    this.durationText = durationText;
  }

  @NonNull public static MainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break out of the block leaves id
    // naming the missing view. For example, a layout without action_bar fails with that resource
    // name after the first six lookups succeed.
    missingId: {
      id = R.id.header_layout;
      RelativeLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      RelativeLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      // center and info_layout are checked like the stored views, so their absence also makes bind
      // throw.
      id = R.id.center;
      ImageView center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.action_bar;
      LinearLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new MainLayoutBinding((ConstraintLayout) rootView, bannerLayout, bodyLayout, center,
          avatarImage, coverImage, info, actionBar, footerLayout, titleText, timeText,
          durationText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
