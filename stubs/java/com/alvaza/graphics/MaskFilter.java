// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; it keeps what it is given and draws nothing.
package com.alvaza.graphics;

/** What Paint.setMaskFilter takes: a blur or a typed filter. */
public class MaskFilter {
}
