/*
 * Wraps a contact-list layout: it inflates the layout, then resolves each required child by id
 * into typed final fields. Callers get the root through getRoot(). bind looks views up in a fixed
 * order and stops at the first missing one, reporting its resource name. The root must be a
 * RelativeLayout, because it is cast and stored both as the root and as head.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.listview.sidebar.SideBar;

public final class ContactListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ListView contactList;

  @NonNull
  public final FrameLayout dialog;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final SideBar sidebar;

  private ContactListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull FrameLayout dialog, @NonNull ListView contactList, @NonNull RelativeLayout head,
      @NonNull SideBar sidebar, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.dialog = dialog;
    this.contactList = contactList;
    this.head = head;
    this.sidebar = sidebar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards. With attach true,
    // LayoutInflater.inflate would return the parent instead of the new root, and bind would then
    // search the wrong view. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.contact_list, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is declared outside the block so the code after it can still read the last id tried.
    missingId: {
      id = R.id.icon;
      RelativeLayout content = (RelativeLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog;
      FrameLayout dialog = (FrameLayout) rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.contactList;
      ListView contactList = (ListView) rootView.findViewById(id);
      if (contactList == null) {
        break missingId;
      }

      // The root itself is the head, so this cast cannot fail to find a view but throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout head = (RelativeLayout) rootView;

      id = R.id.sidebar;
      SideBar sidebar = (SideBar) rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ContactListBinding(head, content, dialog, contactList, head, sidebar, title);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
