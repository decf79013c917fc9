/*
 * An abstract data-binding base for the user screen. It exposes the title bar, the user header,
 * and the name and phone text views, and it holds the UserFragment that the subclass's click
 * handler calls. The avatar ImageView is taken by the constructor but not stored in a field.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.module.main.fragment.UserFragment;

public abstract class UserFragmentBinding2 extends ViewDataBinding {
  /**
   * Set through setFragment. It is null until then, and in that state taps do nothing.
   */
  protected UserFragment mFragment;

  @NonNull
  public final ConstraintLayout titlebar;

  @NonNull
  public final ConstraintLayout userHeader;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  protected UserFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout titlebar, ConstraintLayout userHeader, ImageView ivAvatar,
      TextView userName, TextView userPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
    this.userHeader = userHeader;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  public abstract void setFragment(@Nullable UserFragment fragment);
}
