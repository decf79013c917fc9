/*
 * Collects typed references to the views of the record_list layout, including a SwipeRecyclerView
 * from an external library and the app's own OverScrollLayout. Callers get an instance from
 * inflate, which builds the tree and defers to bind, or from bind directly with an existing root.
 * bind looks up fourteen views by ID in a fixed order, all of them required. It throws a
 * NullPointerException with the first missing resource name, and otherwise passes the views to the
 * private constructor.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.scrollview.OverScrollLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class RecordListBinding {
  /**
   * The root is a LinearLayout for this layout, matching the cast in bind, and is reachable only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView statusView;

  /**
   * Private; instances come only from bind after all lookups have returned non-null views.
   */
  private RecordListBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView countView, @NonNull TextView timeView,
      @NonNull ImageView arrowView, @NonNull ImageView iconView,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout contentLayout,
      @NonNull OverScrollLayout scrollLayout, @NonNull SwipeRecyclerView recyclerView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView statusView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
    this.statusView = statusView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root for bind. The parent, when
    // given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.record_list, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so the code after the labeled block can name whichever lookup
    // failed.
    int id;
    missingId: {
      id = R.id.record_title_name;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.record_sub_title_name;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.undone_task_count;
      TextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.create_record_time;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.collect_arrow;
      ImageView arrowView = rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.cloud_icon_image;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.fl_body;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.over_scroll_layout;
      // OverScrollLayout is looked up like any platform view. findViewById casts its result to
      // this type, so the view under over_scroll_layout must be an OverScrollLayout or a subclass.
      OverScrollLayout scrollLayout = rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_record;
      // The list is found through the SwipeRecyclerView type, so a plain RecyclerView under this
      // ID would fail the cast.
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.record_text_status;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // Casting to LinearLayout makes that the required type of the root passed to bind; it is not
      // checked before this point.
      return new RecordListBinding((LinearLayout) rootView, titleView, subtitleView, countView,
          timeView, arrowView, iconView, headerLayout, contentLayout, scrollLayout, recyclerView,
          bottomLayout, footerLayout, statusView, emptyView);
    }
    // Converts the failing ID to its full resource name for the message. An ID with no resource
    // entry makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
