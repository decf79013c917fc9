/*
 * Wraps Glide's RequestOptions so that every option call returns this type, letting a reusable set
 * of options be chained without casts and then passed to a request builder's apply. Each override
 * only delegates to the parent and casts the result, so no option is stored or checked here. The
 * casts rely on the parent returning this object or a copy with the same runtime class. Instances
 * start from the implicit no-argument constructor, which holds the parent's defaults.
 */
package com.pelmezo.recording2text.function.image.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig ();
    }

    /**
     * Copies each setting that the given options have explicitly set onto this object and leaves
     * the rest as they are; for example, applying options that set only centerCrop keeps an
     * earlier placeholder.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply (options);
    }

    /**
     * Needed before one instance is shared as a constant: afterwards each modifying call returns a
     * changed copy and leaves the shared instance intact.
     */
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone ();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop ();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop ();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside ();
    }

    /**
     * Copies the options so that a shared set can be varied per request. The cast needs the copy
     * to keep this runtime class.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone ();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode (resourceClass);
    }

    /**
     * The strategy decides what is written to disk; for example, ALL keeps both the source data
     * and the transformed result.
     */
    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy (strategy);
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate ();
    }

    @Override
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform ();
    }

    @Override
    public GlideRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat (format);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample (strategy);
    }

    /**
     * Takes a value from 0 to 100, used when transformed bitmaps are compressed for the disk
     * cache.
     */
    @Override
    public GlideRequestOptions encodeQuality(int quality) {
        return (GlideRequestOptions) super.encodeQuality (quality);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error (resourceId);
    }

    /**
     * The fallback is shown when the model is null. error is different: it is shown when a
     * non-null model fails to load.
     */
    @Override
    public GlideRequestOptions fallback(int resourceId) {
        return (GlideRequestOptions) super.fallback (resourceId);
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error (drawable);
    }

    @Override
    public GlideRequestOptions fallback(Drawable drawable) {
        return (GlideRequestOptions) super.fallback (drawable);
    }

    /**
     * When true, the load fails if the result is not already cached, instead of fetching it from
     * the source.
     */
    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache (flag);
    }

    @Override
    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format (format);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter ();
    }

    /**
     * The time, in microseconds, of the video frame to decode; for example, 500000 selects the
     * frame at half a second.
     */
    @Override
    public GlideRequestOptions frame(long frameTime) {
        return (GlideRequestOptions) super.frame (frameTime);
    }

    /**
     * Freezes this object, so a later change is rejected unless it is made on a clone. Lock a
     * shared instance only after every setting is in place.
     */
    @Override
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock ();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside ();
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop ();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop ();
    }

    /**
     * Applies the transformation only where a matching resource type exists and skips the others.
     * transform below makes the transformation required instead.
     */
    @Override
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform (transformation);
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter ();
    }

    @Override
    public <Y> GlideRequestOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform (resourceClass, transformation);
    }

    /**
     * Uses the same size for both sides, so override(128) decodes at 128x128.
     */
    @Override
    public GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override (size);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform (transformation);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority (priority);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override (width, height);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder (resourceId);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder (drawable);
    }

    /**
     * Sets one typed option value. The Y parameter forces the key and the value to agree at
     * compile time.
     */
    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set (option, value);
    }

    /**
     * Adds a key to the cache key, so changing the key makes earlier cached copies of the same
     * model miss.
     */
    @Override
    public GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature (key);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache (skip);
    }

    /**
     * Scales the target size before decoding; for example, 0.25 on an 800x400 target decodes at
     * about 200x100.
     */
    @Override
    public GlideRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier (multiplier);
    }

    @Override
    public GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme (theme);
    }

    /**
     * Sets a timeout in milliseconds, used by fetchers that read this option.
     */
    @Override
    public GlideRequestOptions timeout(int timeoutMs) {
        return (GlideRequestOptions) super.timeout (timeoutMs);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool (flag);
    }

    @SafeVarargs
    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform (transformations);
    }

    @Override
    public <Y> GlideRequestOptions transform(Class<Y> aClass, Transformation<Y> transformation) {
        return (GlideRequestOptions) super.transform (aClass, transformation);
    }

    @SafeVarargs
    @Deprecated
    @Override
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transforms (transformations);
    }

    /**
     * When true, source fetches run on Glide's unbounded executor instead of the bounded source
     * pool.
     */
    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool (flag);
    }

}
