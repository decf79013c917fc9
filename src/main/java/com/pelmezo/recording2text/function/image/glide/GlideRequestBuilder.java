/*
 * Wraps Glide's RequestBuilder so that every chained option call returns this subclass rather than
 * the parent type, letting callers keep chaining after any option without a cast. Each override
 * does no work of its own: it delegates to the parent and casts the result. The casts hold only
 * while the parent returns this builder or a copy with the same runtime class. Both constructors
 * are package-private, so only code in this package can create one.
 */
package com.pelmezo.recording2text.function.image.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Starts a new request whose result has the given type, for example Drawable.class for a
     * normal image load or File.class for a download.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super (glide, requestManager, transcodeClass, context);
    }

    /**
     * Copies an existing builder's state into a new builder with a different result type.
     * getDownloadOnlyRequest uses this to turn the current request into a File request.
     */
    GlideRequestBuilder(Class<TranscodeType> transcodeClass,
                                  RequestBuilder<?> requestBuilder) {
        super (transcodeClass, requestBuilder);
    }

    /**
     * Sets the class the source is decoded into, for example Bitmap.class, before the result is
     * transcoded to TranscodeType.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode (resourceClass);
    }

    /**
     * Appends a listener to those already set. listener below replaces the whole set instead, so
     * calling listener after addListener drops the listeners added earlier.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener (requestListener);
    }

    /**
     * Merges the given options into this builder. An option set later in the chain overrides one
     * applied here for the same setting.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply (options);
    }

    /**
     * After this call, each option call works on a copy. The returned builder must be kept,
     * because the original stays unchanged.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> autoClone() {
        return (GlideRequestBuilder<TranscodeType>) super.autoClone ();
    }

    /**
     * The cropping and fitting calls each set a bitmap transformation. Their optional variants
     * skip resource types that have no matching transformation instead of failing the load.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside ();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop ();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop ();
    }

    /**
     * Returns a copy so that variants can be derived without changing this builder. The cast
     * depends on the copy keeping this subclass's runtime class.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone ();
    }

    /**
     * Keeps decoded bitmaps out of hardware memory, which is needed when the pixels will be read
     * or drawn in software.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (GlideRequestBuilder<TranscodeType>) super.disallowHardwareConfig ();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy (diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate ();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample (downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform ();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (GlideRequestBuilder<TranscodeType>) super.encodeFormat (compressFormat);
    }

    /**
     * Takes a value from 0 to 100 and, together with encodeFormat, controls how transformed
     * bitmaps are compressed when written to the disk cache.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> encodeQuality(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.encodeQuality (value);
    }

    /**
     * The error variants show a resource, a drawable or a whole second request when loading fails.
     * error(RequestBuilder) starts that second request only after the primary one has failed.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.error (drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int id) {
        return (GlideRequestBuilder<TranscodeType>) super.error (id);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequestBuilder<TranscodeType>) super.error (requestBuilder);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> format(DecodeFormat decodeFormat) {
        return (GlideRequestBuilder<TranscodeType>) super.format (decodeFormat);
    }

    /**
     * fallback is shown when the model itself is null. error is different: it is shown when a
     * non-null model fails to load.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> fallback(int id) {
        return (GlideRequestBuilder<TranscodeType>) super.fallback (id);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.error (model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.fallback (drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter ();
    }

    /**
     * Overrides the parent hook so that download-only loads also come back as this subclass. It
     * copies this builder's state into a File builder and applies the parent's
     * DOWNLOAD_ONLY_OPTIONS on top.
     */
    @Override
    protected GlideRequestBuilder<File> getDownloadOnlyRequest() {
        return new GlideRequestBuilder<File> (File.class, this).apply (DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * The time, in microseconds, of the video frame to decode; for example, 2000000 selects the
     * frame at two seconds.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> frame(long frameTime) {
        return (GlideRequestBuilder<TranscodeType>) super.frame (frameTime);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener (requestListener);
    }

    /**
     * Each load overload sets the model to fetch. The typed overloads let the parent add handling
     * specific to that source, such as resource ids or in-memory bitmaps, while load(Object)
     * accepts any model a registered loader can read.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load (drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load (bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load (uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load (file);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter ();
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<TranscodeType> load(URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.load (url);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer integer) {
        return (GlideRequestBuilder<TranscodeType>) super.load (integer);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object object) {
        return (GlideRequestBuilder<TranscodeType>) super.load (object);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load (string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(byte[] bytes) {
        return (GlideRequestBuilder<TranscodeType>) super.load (bytes);
    }

    /**
     * Freezes the options, so any later change must be made on a clone.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> lock() {
        return (GlideRequestBuilder<TranscodeType>) super.lock ();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop ();
    }

    /**
     * When true, the load fails if neither cache holds the result, instead of fetching it from the
     * source.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache (flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside ();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop ();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override (width, height);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform (resourceClass, transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.optionalTransform (transformation);
    }

    /**
     * Fixes the decode size in pixels instead of using the target's size; override(300) is the
     * same as override(300, 300).
     */
    @Override
    public GlideRequestBuilder<TranscodeType> override(int size) {
        return (GlideRequestBuilder<TranscodeType>) super.override (size);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int id) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder (id);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority (priority);
    }

    /**
     * Sets one typed option value. The Y parameter forces the Option key and the value to agree at
     * compile time.
     */
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set (option, value);
    }

    /**
     * Adds a key to the cache key. Changing it, for example to a file's new modification time,
     * makes earlier cached copies of the same model miss.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature (key);
    }

    /**
     * Scales the target size before decoding; for example, 0.5 on a 400x200 view decodes at about
     * 200x100.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier (multiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache (skip);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.theme (theme);
    }

    /**
     * Loads the same model at a fraction of the target size and shows it until the full request
     * finishes; for example, 0.1 on a view 1000 pixels wide asks for about 100 pixels.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail (sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail (requestBuilder);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> list) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail (list);
    }

    @SafeVarargs
    @Override
    public final GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail (thumbnails);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform (transformation);
    }

    /**
     * Sets a timeout in milliseconds, used by fetchers that read this option.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> timeout(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.timeout (value);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform (resourceClass, transformation);
    }

    /**
     * Several bitmap transformations are applied in the order given, so centerCrop followed by
     * rounded corners gives a different result than the reverse order.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.transform (transformations);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder (drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool (flag);
    }

    /**
     * When true, source fetches run on Glide's unbounded executor instead of the bounded source
     * pool.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool (flag);
    }

    @SuppressWarnings("unchecked")
    @Deprecated
    @Override
    public GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.transforms (transformations);
    }

    /**
     * Sets the animation played when the result is shown. The ? super TranscodeType bound lets a
     * transition written for a supertype of the result, such as Drawable, serve this request.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition (transitionOptions);
    }
}
