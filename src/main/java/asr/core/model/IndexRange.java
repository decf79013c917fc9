/*
 * Pair of ints; the recognizer uses start as the connect timeout and end as the read/write
 * timeout, in milliseconds.
 */
package asr.core.model;

public class IndexRange {

    private final int start;
    private final int end;

    public IndexRange(int start, int startChunkIndex, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
