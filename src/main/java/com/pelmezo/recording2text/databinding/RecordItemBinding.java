/*
 * Gives typed access to the views of the record_item_1 layout. inflate creates the view without
 * attaching it, optionally adds it to the parent, and hands it to bind. bind requires four images,
 * four linear layouts and five text views, checked in a fixed order. The first one missing aborts
 * with a NullPointerException that names its resource id. The root must be a ConstraintLayout.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class RecordItemBinding {
  @NonNull
  private final ConstraintLayout rootLayout;
  
  @NonNull
  public final ImageView firstImage;
  
  @NonNull
  public final ImageView secondImage;
  
  @NonNull
  public final ImageView thirdImage;
  
  @NonNull
  public final ImageView fourthImage;
  
  @NonNull
  public final LinearLayout firstRow;
  
  @NonNull
  public final LinearLayout secondRow;
  
  @NonNull
  public final TextView firstText;
  
  @NonNull
  public final TextView secondText;
  
  @NonNull
  public final TextView thirdText;
  
  @NonNull
  public final TextView fourthText;
  
  /**
   * Fields are filled by position except secondRow, which takes container (the fourth linear
   * layout), and fourthText, which takes title (the fifth text view). The thirdRow, root and
   * descText arguments have no field.
   */
  private RecordItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull LinearLayout container, @NonNull ConstraintLayout root, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView descText, @NonNull TextView title) {
    this.rootLayout = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.firstRow = firstRow;
    this.secondRow = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = title;
  }
  
  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the bound root is the item view itself; it is added to
    // parent only when attachToParent is true, and parent must then be non-null.
    View view = inflater.inflate(R.layout.record_item_1, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view with no parent layout params applied.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups are nested, so a later view is searched only after every earlier one is found;
    // id keeps the first failing id for the error message.
    ImageView image_1 = (ImageView)rootView.findViewById(R.id.firstImage2);
    if (image_1 == null) {
      id = R.id.firstImage2;
    } else {
      // The image bound second is found under the id shareMenuIcon and must be an ImageView, or
      // the cast throws.
      ImageView image_2 = (ImageView)rootView.findViewById(R.id.shareMenuIcon);
      if (image_2 == null) {
        id = R.id.shareMenuIcon;
      } else {
        ImageView image_3 = (ImageView)rootView.findViewById(R.id.fourthImage2);
        if (image_3 == null) {
          id = R.id.fourthImage2;
        } else {
          ImageView image_4 = (ImageView)rootView.findViewById(R.id.fifthImage);
          if (image_4 == null) {
            id = R.id.fifthImage;
          } else {
            LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.firstLinearLayout2);
            if (linearLayout == null) {
              id = R.id.firstLinearLayout2;
            } else {
              LinearLayout linearLayout_1 = (LinearLayout)rootView.findViewById(R.id.secondLinearLayout3);
              if (linearLayout_1 == null) {
                id = R.id.secondLinearLayout3;
              } else {
                LinearLayout linearLayout_2 = (LinearLayout)rootView.findViewById(R.id.thirdLinearLayout3);
                if (linearLayout_2 == null) {
                  id = R.id.thirdLinearLayout3;
                } else {
                  LinearLayout linearLayout_3 = (LinearLayout)rootView.findViewById(R.id.thirdLinearLayout2);
                  if (linearLayout_3 == null) {
                    id = R.id.thirdLinearLayout2;
                  } else {
                    // The root is cast here without a lookup, so it is passed as the root argument
                    // and is never reported as missing.
                    ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
                    TextView textView = (TextView)rootView.findViewById(R.id.firstText3);
                    if (textView == null) {
                      id = R.id.firstText3;
                    } else {
                      TextView textView_1 = (TextView)rootView.findViewById(R.id.secondText3);
                      if (textView_1 == null) {
                        id = R.id.secondText3;
                      } else {
                        TextView textView_2 = (TextView)rootView.findViewById(R.id.thirdText2);
                        if (textView_2 == null) {
                          id = R.id.thirdText2;
                        } else {
                          // startText fills the fourth text slot (descText) and rightBottom the
                          // fifth (title), which the constructor stores as fourthText.
                          TextView textView_3 = (TextView)rootView.findViewById(R.id.startText);
                          if (textView_3 == null) {
                            id = R.id.startText;
                          } else {
                            TextView textView_4 = (TextView)rootView.findViewById(R.id.rightBottom);
                            if (textView_4 == null) {
                              id = R.id.rightBottom;
                            } else {
                              // The order must match the constructor's parameters: images, then
                              // layouts, then the root, then texts.
                              return new RecordItemBinding((ConstraintLayout)rootView, image_1, image_2, image_3, image_4, linearLayout, linearLayout_1, linearLayout_2, linearLayout_3, constraintLayout, textView, textView_1, textView_2, textView_3, textView_4);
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
        } 
      } 
    } 
    // Reached only when a lookup returned null; getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received.
    return this.rootLayout;
  }
}
