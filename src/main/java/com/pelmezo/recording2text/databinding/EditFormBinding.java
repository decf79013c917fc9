/*
 * Resolves the views of the edit_form layout into one object of typed, final references. The two
 * inflate overloads build the view tree and hand its root to bind, and bind can also be called
 * alone with a root inflated elsewhere. Lookups run in a fixed sequence inside a labeled block,
 * and the first one that comes back null ends the block, so the constructor is reached only with
 * every view present. A missing view instead produces a NullPointerException carrying that view's
 * resource name.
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

public final class EditFormBinding {
  /**
   * Private root, returned by getRoot and typed as RelativeLayout because bind casts the received
   * view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView bindButton;

  @NonNull
  public final TextView getVerCodeView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText editPhoneNum;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView ivImgVerCode;

  @NonNull
  public final RelativeLayout imgVerCodeLayout;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView bindingHintView;

  @NonNull
  public final TextView privacyTermsLabel;

  @NonNull
  public final TextView secondLoginView;

  @NonNull
  public final TextView clearPhoneNumView;

  @NonNull
  public final TextView clearTextView;

  @NonNull
  public final TextView clearIdCardView;

  /**
   * Only bind calls this, after its null checks, so every argument reaching it is non-null.
   */
  private EditFormBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout actionLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView bindButton,
      @NonNull TextView getVerCodeView, @NonNull ImageView iconView, @NonNull CheckBox termsCheckbox,
      @NonNull EditText nameInput, @NonNull EditText editPhoneNum, @NonNull EditText emailInput,
      @NonNull ImageView ivImgVerCode, @NonNull RelativeLayout imgVerCodeLayout,
      @NonNull LinearLayout agreementLayout, @NonNull LinearLayout termsLayout,
      @NonNull RelativeLayout extraLayout, @NonNull TextView bindingHintView,
      @NonNull TextView subtitleView, @NonNull TextView privacyTermsLabel, @NonNull TextView clearPhoneNumView,
      @NonNull TextView clearTextView, @NonNull TextView clearIdCardView, @NonNull TextView secondLoginView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.bindButton = bindButton;
    this.getVerCodeView = getVerCodeView;
    this.iconView = iconView;
    this.termsCheckbox = termsCheckbox;
    this.nameInput = nameInput;
    this.editPhoneNum = editPhoneNum;
    this.emailInput = emailInput;
    this.ivImgVerCode = ivImgVerCode;
    this.imgVerCodeLayout = imgVerCodeLayout;
    this.agreementLayout = agreementLayout;
    this.termsLayout = termsLayout;
    this.bindingHintView = bindingHintView;
    this.privacyTermsLabel = privacyTermsLabel;
    this.secondLoginView = secondLoginView;
    this.clearPhoneNumView = clearPhoneNumView;
    this.clearTextView = clearTextView;
    this.clearIdCardView = clearIdCardView;
  }

  /**
   * Hands back the root view that bind was given. When inflate was called without attaching, the
   * caller must still add it to a parent to display it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. The root then carries no layout
   * parameters from a container until the caller adds it.
   */
  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent. The parent is used only to create fitting
    // layout parameters, and the inflater returns the layout root itself, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.edit_form, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It survives the labeled block so the error path
    // knows which view was absent.
    int id;
    missingId: {
      // Several of these IDs are also looked up by other bindings in this package. findViewById
      // only searches the tree under rootView, so which view is found depends on the root passed
      // in, not on the ID alone.
      id = R.id.tv_title;
      // The generic findViewById result is cast to TextView here, so a view with this ID of an
      // incompatible class throws ClassCastException rather than reaching the null check.
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Sequence matters for error reporting: when several views are missing, the message names
      // only the first one reached in this order.
      id = R.id.btn_top;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.btn_mid;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.btn_bottom;
      LinearLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView bindButton = rootView.findViewById(id);
      if (bindButton == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView getVerCodeView = rootView.findViewById(id);
      if (getVerCodeView == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox termsCheckbox = rootView.findViewById(id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.tv2;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.tv4;
      EditText editPhoneNum = rootView.findViewById(id);
      if (editPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv3;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView ivImgVerCode = rootView.findViewById(id);
      if (ivImgVerCode == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout imgVerCodeLayout = rootView.findViewById(id);
      if (imgVerCodeLayout == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout agreementLayout = rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.ll_record_1;
      LinearLayout termsLayout = rootView.findViewById(id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.ll_record_2;
      RelativeLayout extraLayout = rootView.findViewById(id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView bindingHintView = rootView.findViewById(id);
      if (bindingHintView == null) {
        break missingId;
      }

      id = R.id.img_extra_2;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView privacyTermsLabel = rootView.findViewById(id);
      if (privacyTermsLabel == null) {
        break missingId;
      }

      id = R.id.riv_1;
      TextView clearPhoneNumView = rootView.findViewById(id);
      if (clearPhoneNumView == null) {
        break missingId;
      }

      id = R.id.riv_2;
      TextView clearTextView = rootView.findViewById(id);
      if (clearTextView == null) {
        break missingId;
      }

      id = R.id.riv_3;
      TextView clearIdCardView = rootView.findViewById(id);
      if (clearIdCardView == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView secondLoginView = rootView.findViewById(id);
      if (secondLoginView == null) {
        break missingId;
      }

      // The unchecked cast makes a RelativeLayout root a precondition of bind. A root of another
      // class passes every lookup and then fails here.
      return new EditFormBinding((RelativeLayout) rootView, titleView, contentLayout, actionLayout,
          footerLayout, bindButton, getVerCodeView, iconView, termsCheckbox, nameInput, editPhoneNum, emailInput,
          ivImgVerCode, imgVerCodeLayout, agreementLayout, termsLayout, extraLayout, bindingHintView, subtitleView,
          privacyTermsLabel, clearPhoneNumView, clearTextView, clearIdCardView, secondLoginView);
    }
    // The ID is turned into its package:type/entry resource name for the message. getResourceName
    // throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; any missing view ends bind with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
