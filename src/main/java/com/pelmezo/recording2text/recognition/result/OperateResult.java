/*
 * Mutable holder of an id with start and end positions, printed on one line by toString.
 */
package com.pelmezo.recording2text.recognition.result;

public class OperateResult {

    public int end;

    public int id;
    public int start;

    @Override
    public String toString() {
        return "OperateResult" +
                " id=" + id +
                ", start=" + start +
                ", end=" + end;
    }
}
