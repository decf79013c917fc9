/*
 * Holds typed references to the views of the item_row layout. inflate builds the view detached,
 * optionally adds it to the parent, and then calls bind. bind looks up each required child in a
 * fixed order and stops at the first one that is missing, throwing a NullPointerException that
 * names its resource. All fields are final and set once by the private constructor.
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

public final class ItemRowBinding {
  @NonNull
  private final LinearLayout rootLayout;
  
  @NonNull
  public final RelativeLayout firstRow;
  
  @NonNull
  public final RelativeLayout secondRow;
  
  @NonNull
  public final RelativeLayout thirdRow;
  
  @NonNull
  public final View divider;
  
  @NonNull
  public final ImageView firstIcon;
  
  @NonNull
  public final ImageView secondIcon;
  
  @NonNull
  public final TextView firstText;
  
  @NonNull
  public final TextView secondText;
  
  /**
   * Arguments are stored in order: three rows, the divider, two icons and two texts.
   */
  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow, @NonNull RelativeLayout thirdRow, @NonNull View divider, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootLayout = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.divider = divider;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstText = firstText;
    this.secondText = secondText;
  }
  
  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand makes the inflated view itself the root that
    // is bound. With attachToParent true, parent must be non-null or addView throws.
    View view = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is not attached to any parent.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup runs only if all earlier ones succeeded, and id records the first id that was
    // not found. A view whose type differs from its cast throws ClassCastException instead.
    RelativeLayout relativeLayout_1 = (RelativeLayout)rootView.findViewById(R.id.shareMenuIcon);
    if (relativeLayout_1 == null) {
      id = R.id.shareMenuIcon;
    } else {
      RelativeLayout relativeLayout_2 = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_22);
      if (relativeLayout_2 == null) {
        id = R.id.relativeLayout_22;
      } else {
        RelativeLayout relativeLayout_3 = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_32);
        if (relativeLayout_3 == null) {
          id = R.id.relativeLayout_32;
        } else {
          View div = rootView.findViewById(R.id.div);
          if (div == null) {
            id = R.id.div;
          } else {
            ImageView imageView_1 = (ImageView)rootView.findViewById(R.id.imageView_12);
            if (imageView_1 == null) {
              id = R.id.imageView_12;
            } else {
              ImageView imageView_2 = (ImageView)rootView.findViewById(R.id.imageView_22);
              if (imageView_2 == null) {
                id = R.id.imageView_22;
              } else {
                TextView textView_1 = (TextView)rootView.findViewById(R.id.textView_12);
                if (textView_1 == null) {
                  id = R.id.textView_12;
                } else {
                  TextView textView_2 = (TextView)rootView.findViewById(R.id.textView_22);
                  if (textView_2 == null) {
                    id = R.id.textView_22;
                  } else {
                    // The root itself must be a LinearLayout, or this cast throws.
                    return new ItemRowBinding((LinearLayout)rootView, relativeLayout_1, relativeLayout_2, relativeLayout_3, div, imageView_1, imageView_2, textView_1, textView_2);
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // getResourceName yields the full package:type/entry name, which makes the message identify
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, which is the layout's outer LinearLayout.
    return this.rootLayout;
  }
}
