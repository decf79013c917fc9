/*
 * A vertical strip of index letters, by default "#" and A to Z, that maps a finger's vertical
 * position to one letter. dispatchTouchEvent divides the height into equal rows; whenever the
 * touched row changes it notifies the listener and shows the letter in an optional overlay
 * TextView. onDraw paints one letter per row and highlights the current one, and lifting or
 * cancelling clears the highlight and hides the overlay.
 */
package com.pelmezo.recording2text.view.listview.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class SideBar extends View {
    protected static final String[] DEFAULT_LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private int currentIndex = -1;
    private OnLetterChangedListener listener;
    private Paint paint = new Paint();
    private TextView textView;
    private List<String> letters;

    public interface OnLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Replaces the shown letters and redraws; with an empty list nothing is drawn and no touch
     * matches a row.
     */
    public void setIndexText(List<String> letter) {
        this.letters = letter;
        invalidate();
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initLetters() {
        letters = Arrays.asList(DEFAULT_LETTERS);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLetters();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldCurrentIndex = currentIndex;
        OnLetterChangedListener onLetterChangedListener = listener;
        // Row under the finger: for example, with a height of 540 and 27 letters, y 100 gives
        // 100/540*27 = 5, the letter "E". The cast truncates toward zero, so a point just above
        // the top still maps to row 0, while rows past the end are ignored below.
        int c = (int) (y / getHeight() * letters.size());

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
                break;

            default:
                // ACTION_DOWN falls into this branch too, so the first touch already selects a
                // letter, and sliding within one row fires nothing new.
                if (oldCurrentIndex != c) {
                    if (c >= 0 && c < letters.size()) {
                        if (onLetterChangedListener != null) {
                            onLetterChangedListener.onTouchingLetterChanged(letters
                                    .get(c));
                        }

                        if (textView != null) {
                            textView.setText(letters.get(c));
                            textView.setVisibility(VISIBLE);
                        }

                        currentIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, so this view keeps the whole gesture and
        // onTouchEvent is never called.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int h = getHeight();
        int width = getWidth();
        // Integer division, so leftover pixels collect below the last row.
        int singleHeight = h / letters.size();

        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);

            if (i == currentIndex) {
                paint.setColor(Color.parseColor("#4F41FD"));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2.0F - paint.measureText(letters.get(i)) / 2.0F;
            // Puts the text baseline at the row's vertical middle, so the glyphs sit just above
            // it.
            float yPos = singleHeight * i + singleHeight / 2.0F;
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            // Resetting clears the highlight color and fake bold so they do not carry over into
            // the next letter; the base settings are set again at the top of each pass.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
