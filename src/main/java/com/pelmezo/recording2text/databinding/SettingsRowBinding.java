/*
 * Binds the settings_row layout to typed fields. inflate builds the view detached, adds it to the
 * parent only on request, and passes it to bind. bind searches for ten child views in a fixed
 * order, and the first missing one raises a NullPointerException naming its id. The object then
 * keeps three rows, a title text and three icons.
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

public final class SettingsRowBinding {
  @NonNull
  private final LinearLayout rootLayout;
  
  @NonNull
  public final RelativeLayout firstRow;
  
  @NonNull
  public final RelativeLayout secondRow;
  
  @NonNull
  public final RelativeLayout thirdRow;
  
  @NonNull
  public final TextView titleText;
  
  @NonNull
  public final ImageView firstIcon;
  
  @NonNull
  public final ImageView secondIcon;
  
  @NonNull
  public final ImageView thirdIcon;
  
  /**
   * The three trailing text views are required by bind, so they must exist in the layout, but this
   * class exposes no field for them.
   */
  private SettingsRowBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow, @NonNull RelativeLayout thirdRow, @NonNull TextView titleText, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootLayout = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.titleText = titleText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
  }
  
  @NonNull
  public static SettingsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the bound root the row itself; attachToParent true needs a non-null
    // parent for addView.
    View view = inflater.inflate(R.layout.settings_row, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static SettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view without a parent.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static SettingsRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup depends on the previous one succeeding; id ends up holding the first id not
    // found.
    RelativeLayout relativeLayout_1 = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_1);
    if (relativeLayout_1 == null) {
      id = R.id.relativeLayout_1;
    } else {
      RelativeLayout relativeLayout_2 = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_2);
      if (relativeLayout_2 == null) {
        id = R.id.relativeLayout_2;
      } else {
        RelativeLayout relativeLayout_3 = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_3);
        if (relativeLayout_3 == null) {
          id = R.id.relativeLayout_3;
        } else {
          // The view with id firstText becomes titleText, while textView_1 to textView_3 are
          // looked up separately.
          TextView textView = (TextView)rootView.findViewById(R.id.firstText);
          if (textView == null) {
            id = R.id.firstText;
          } else {
            ImageView imageView_1 = (ImageView)rootView.findViewById(R.id.imageView_1);
            if (imageView_1 == null) {
              id = R.id.imageView_1;
            } else {
              ImageView imageView_2 = (ImageView)rootView.findViewById(R.id.imageView_2);
              if (imageView_2 == null) {
                id = R.id.imageView_2;
              } else {
                ImageView imageView_3 = (ImageView)rootView.findViewById(R.id.imageView_3);
                if (imageView_3 == null) {
                  id = R.id.imageView_3;
                } else {
                  TextView textView_1 = (TextView)rootView.findViewById(R.id.textView_1);
                  if (textView_1 == null) {
                    id = R.id.textView_1;
                  } else {
                    TextView textView_2 = (TextView)rootView.findViewById(R.id.textView_2);
                    if (textView_2 == null) {
                      id = R.id.textView_2;
                    } else {
                      TextView textView_3 = (TextView)rootView.findViewById(R.id.textView_3);
                      if (textView_3 == null) {
                        id = R.id.textView_3;
                      } else {
                        // The root must be a LinearLayout; any other root type makes this cast
                        // throw.
                        return new SettingsRowBinding((LinearLayout)rootView, relativeLayout_1, relativeLayout_2, relativeLayout_3, textView, imageView_1, imageView_2, imageView_3, textView_1, textView_2, textView_3);
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Only missing views reach this point; a view of the wrong type fails earlier with
    // ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given.
    return this.rootLayout;
  }
}
