/*
 * Looks up the views of the record_list2 layout under a ConstraintLayout root and wraps them in a
 * binding object. inflate creates the layout, optionally adds it to a parent, and passes the root
 * to bind; bind can also be used on an existing view. bind checks the ids one by one in a fixed
 * order and builds a nested TitleItemBinding for the tab_layout include. It constructs the binding
 * only once every lookup has succeeded. The only state an instance holds is the root view returned
 * by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.scrollview.OverScrollLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binding for the record_list2 layout; bind fails on the first of its thirteen ids that is missing.
 */
public final class RecordListBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private RecordListBinding2(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout back,
      @NonNull LinearLayout buildContainer, @NonNull ImageView close,
      @NonNull LinearLayout defaultView, @NonNull LinearLayout historyContainer,
      @NonNull OverScrollLayout overScrollLayout, @NonNull SwipeRecyclerView rvMain,
      @NonNull ConstraintLayout root, @NonNull TitleItemBinding tabLayout,
      @NonNull RelativeLayout titleBar, @NonNull LinearLayout titleContainer,
      @NonNull TextView titleText, @NonNull LinearLayout tools, @NonNull TextView uploadText) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so the view is added at most once, by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.record_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordListBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back;
      // Lookups run in this order, so when several ids are missing the message names the earliest;
      // for example, with both close and tools absent, the exception reports close.
      RelativeLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.build_container;
      LinearLayout buildContainer = rootView.findViewById(id);
      if (buildContainer == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.default_view;
      LinearLayout defaultView = rootView.findViewById(id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.history_container;
      LinearLayout historyContainer = rootView.findViewById(id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.over_scroll_layout;
      OverScrollLayout overScrollLayout = rootView.findViewById(id);
      if (overScrollLayout == null) {
        break missingId;
      }

      id = R.id.rv_main;
      // findViewById's result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException instead of taking the missing-view path.
      SwipeRecyclerView rvMain = rootView.findViewById(id);
      if (rvMain == null) {
        break missingId;
      }

      // The root is not looked up by id but cast from the view passed in, so a root of another
      // type fails here with ClassCastException before the remaining lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      View tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }
      // tab_layout names an included layout, so the found view is wrapped in a TitleItemBinding
      // rather than kept as a plain View; any failure inside that bind comes from TitleItemBinding
      // itself.
      TitleItemBinding tabLayoutBinding = TitleItemBinding.bind(tabLayout);

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tools;
      LinearLayout tools = rootView.findViewById(id);
      if (tools == null) {
        break missingId;
      }

      id = R.id.upload_text;
      TextView uploadText = rootView.findViewById(id);
      if (uploadText == null) {
        break missingId;
      }

      return new RecordListBinding2((ConstraintLayout) rootView, back, buildContainer, close,
          defaultView, historyContainer, overScrollLayout, rvMain, root, tabLayoutBinding, titleBar,
          titleContainer, titleText, tools, uploadText);
    }
    // getResourceName turns the int id recorded before the failed lookup back into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with an exception rather than a null field or null return, so a
    // partial binding is never produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
