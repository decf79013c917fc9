/*
 * Binds a record item layout by inflating it and resolving its views by id into final fields. It
 * nests a FooterBinding for an included child view. bind checks each required view in order and
 * throws with the name of the first id not found. Several fields take views under different names,
 * such as timeText from id time and header from id listView, so bind is where that mapping lives.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;

public final class RecordItemBinding5 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FooterBinding includedToolbar;

  @NonNull
  public final TextView timeText;

  /**
   * Parameter names follow the ids while the fields use other names; the assignments below pair
   * each parameter with its field.
   */
  private RecordItemBinding5(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView time, @NonNull View separator0, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout header, @NonNull RecyclerView recyclerView,
      @NonNull FooterBinding toolbar) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.timeText = time;
    this.divider = separator0;
    this.contentLayout = contentLayout;
    this.header = header;
    this.recyclerView = recyclerView;
    this.includedToolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the item's own root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.record_item5, parent, false);
    // attachToParent true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding5 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is kept outside the block so the code after it can name the view that was not found.
    missingId: {
      id = R.id.nameText;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Plain View lookup with no cast, so any view type with this id is accepted and stored as
      // divider.
      id = R.id.separator0;
      View separator0 = rootView.findViewById(id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.contentLayout4;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The header field is filled from id listView and must be a LinearLayout, or the cast
      // throws.
      id = R.id.listView;
      LinearLayout header = (LinearLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view with this id is not a RecyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.includedView;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The included view is only checked for presence here; FooterBinding.bind then does its own
      // lookups inside it, and can fail on its own terms.
      FooterBinding binding_toolbar = FooterBinding.bind(toolbar);

      // The root is cast to LinearLayout, so a different root type fails here rather than through
      // the missing-view message.
      return new RecordItemBinding5((LinearLayout) rootView, nameText, time, separator0,
          contentLayout, header, recyclerView, binding_toolbar);
    }
    // Resolves the failing numeric id to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
