/*
 * Wraps the barrage_view layout, whose root is a ConstraintLayout, and holds its LooperBarrageView
 * so callers reach it without repeated lookups. The inflate overloads build the view tree and pass
 * it to bind, which finds the child by ID and throws at once if it is absent.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.danmaku.LooperBarrageView;

public final class BarrageViewBinding {

  private final ConstraintLayout root;

  public final LooperBarrageView barrageView;

  private BarrageViewBinding(
      ConstraintLayout root,
      LooperBarrageView splashLottie) {
    this.root = root;
    this.barrageView = splashLottie;
  }

  public ConstraintLayout getRoot() { return root; }

  /**
   * Delegates with no parent and no attachment, so the caller adds getRoot() to a container
   * itself.
   */
  @NonNull public static BarrageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static BarrageViewBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so bind always receives the layout root
    // itself; passing attachToParent true requires a non-null parent.
    View view = inflater.inflate(R.layout.barrage_view, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull public static BarrageViewBinding bind(@NonNull View rootView) {
    int id = R.id.barrageView;
    LooperBarrageView splashLottie = rootView.findViewById(id);
    if (splashLottie == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BarrageViewBinding((ConstraintLayout) rootView, splashLottie);
  }
}
