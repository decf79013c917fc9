/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.pelmezo.recording2text.background.task;

public class EmptyPlaceholder {
}
