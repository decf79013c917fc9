/*
 * Callback deciding whether each buffer of samples is accepted.
 */
package asr.core.callback;

import asr.core.ShortBuffer;

public interface AudioFilter {

    boolean accept(ShortBuffer buffer);
}
