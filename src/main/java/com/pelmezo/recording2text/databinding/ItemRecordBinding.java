/*
 * Gives typed access to the views of the item_record layout, whose root must be a LinearLayout.
 * Both inflate overloads load the layout and pass the root to bind. bind looks up the content
 * layout, the indicator, the controls view and the title by id, and wraps the controls view in its
 * own FooterBinding. getRoot returns that root for the caller to place.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class ItemRecordBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final FooterBinding controls;

  @NonNull
  public final TextView titleText;

  private ItemRecordBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout contentLayout, @NonNull View indicatorView,
      @NonNull FooterBinding controls, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.indicatorView = indicatorView;
    this.controls = controls;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself and addView does it afterwards, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of the labeled block leaves id
    // naming the first view not found. For example, a layout lacking only the title reaches the
    // throw with title_text's resource name, after the controls view was already bound.
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      View indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.controls;
      View controls = rootView.findViewById(id);
      if (controls == null) {
        break missingId;
      }
      FooterBinding bindingControls = FooterBinding.bind(controls);

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemRecordBinding((LinearLayout) rootView, contentLayout, indicatorView,
          bindingControls, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
