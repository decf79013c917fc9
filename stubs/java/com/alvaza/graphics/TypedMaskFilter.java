// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; it keeps what it is given and draws nothing.
package com.alvaza.graphics;

import com.alvaza.models.VisualFilterConfig;

/** A filter of the renderer's numbered types (the keying filters), with its settings. */
public class TypedMaskFilter extends MaskFilter {

    private final int type;
    private final VisualFilterConfig config;

    public TypedMaskFilter(int type) {
        this(type, null);
    }

    public TypedMaskFilter(int type, VisualFilterConfig config) {
        this.type = type;
        this.config = config;
    }
}
