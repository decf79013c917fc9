/*
 * Settings-style row that inflates its own layout and fills the icon, background, title and
 * divider from XML attributes in the RectificationCommItemView styleable. Only the item text can
 * change after construction, through setItemText.
 */
package com.pelmezo.recording2text.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public class RectificationCommItemView extends ConstraintLayout {

    private TextView titleView;
    private TextView itemTextView;

    public RectificationCommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_rectification_comm_item, this);

        ImageView iconView = findViewById(R.id.icon);
        ImageView backgroundView = findViewById(R.id.background);
        titleView = findViewById(R.id.title);
        itemTextView = findViewById(R.id.item_text);
        View line = findViewById(R.id.line);


        // Attributes are read once here and the TypedArray is recycled at the end, so no attribute
        // can be read after the constructor finishes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectificationCommItemView);
        String titleStr = typedArray.getString(R.styleable.RectificationCommItemView_title);
        String subTitleStr = typedArray.getString(R.styleable.RectificationCommItemView_subTitle);
        Drawable backgroundDrawable = typedArray.getDrawable(R.styleable.RectificationCommItemView_background);
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.RectificationCommItemView_icon);
        // The divider stays hidden when the line attribute is absent.
        boolean showLine = typedArray.getBoolean(R.styleable.RectificationCommItemView_line, false);
        if (showLine) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }

        // Without a background attribute, the row falls back to the rect_eaebeb_r8 drawable.
        if (backgroundDrawable != null) {
            backgroundView.setBackground(backgroundDrawable);
        } else {
            backgroundView.setBackgroundResource(R.drawable.rect_eaebeb_r8);
        }

        // A missing icon attribute yields null, which clears the image.
        iconView.setImageDrawable(iconDrawable);

        titleView.setText(titleStr);

        typedArray.recycle();
    }

    public void setItemText(String str){
        itemTextView.setText(str);
    }

}
