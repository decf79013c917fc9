/*
 * Immutable piece of text with its start and end positions and an index. The constructor stores
 * the values as given and does not check that start is no greater than end.
 */
package com.pelmezo.recording2text.recognition.result;

public class Segment {
    private CharSequence text;
    private int start;
    private int end;
    private int index;

    public Segment(CharSequence text, int start, int end, int index) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public CharSequence getText() {
        return text;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

}
