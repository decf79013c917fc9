/*
 * Declares the app's Glide module, left with default settings, for annotation processing.
 */
package com.pelmezo.recording2text.function.image.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideModuleConfig extends AppGlideModule {
}
