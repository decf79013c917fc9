/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package com.pelmezo.recording2text.recorder;

public class AudioWriterBase {

}
