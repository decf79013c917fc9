/*
 * Wraps a RelativeLayout-rooted layout by finding its child with id imageView and exposing it. If
 * that view is absent, bind throws a NullPointerException carrying the id's resource name.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmezo.recording2text.R;

public final class RelativeImageAltBinding {
  public final ImageView imageView;

  private RelativeImageAltBinding(RelativeLayout rootView, ImageView imageView) {
    this.imageView = imageView;
  }

  public static RelativeImageAltBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new RelativeImageAltBinding((RelativeLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
