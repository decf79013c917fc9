package com.pelmezo.recording2text.feature.image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.ImageView
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.pelmezo.recording2text.util.Logger

//根据链接加载图片
fun ImageView.loadImage(imageUrl: String) {
    Glide.with(context).load(imageUrl).into(this)
}

//根据链接加载圆形图片
fun ImageView.loadCircleImage(imageUrl: String) {
    loadImageWithTransform(imageUrl, CircleCrop())
}

/**
 * 加载图片，自动重试（默认带有渐变效果）
 *
 * @param imageUrl  url
 */
fun ImageView.loadImageWithRetry(imageUrl: String) {
    loadImageWithTransform(imageUrl, null)
}

//加载图片，失败后重新加载，可附加图片变换
fun ImageView.loadImageWithTransform(imageUrl: String, transformation: BitmapTransformation?, retries: Int = 3) {
    // Each call creates its own main-thread handler, and retries for this load are posted on it.
    val handler = Handler(Looper.getMainLooper())
    // A retry reloads with the same transformation and the retries left. Glide restarts the failed
    // request of this view rather than the new one, so this listener counts every failure.
    var retriesLeft = retries
    val retryRunnable = Runnable { loadImageWithTransform(imageUrl, transformation, retriesLeft) }
    var requestBuilder = Glide.with(context).load(imageUrl)
        .transition(DrawableTransitionOptions.withCrossFade())
        .listener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                // Each failure schedules another full load 1 ms later, until the retries are used up.
                if (retriesLeft-- > 0) handler.postDelayed(retryRunnable, 1L)
                // Returning true marks the failure as handled, so Glide does not pass it on to the
                // target.
                return true
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Returning false lets Glide set the drawable on the view with the cross-fade.
                return false
            }
        })
    if (transformation != null) {
        requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(transformation))
    }
    requestBuilder.into(this)
}

//预加载图片
fun Context.preloadImage(url: String) {
    Logger.logWtf("", "preloadImage $url")
    // The application context keeps the preload from being tied to an Activity lifecycle.
    Glide.with(applicationContext).load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .preload()
}

//根据base64字符串加载图片
fun ImageView.loadBase64Image(imageBase64String: String) {
    //data:image/jpeg;base64,/9j/4S8RRXhpZgAATU0AKgAAAAgABAE7AAIAAAAKAAAISodpAAQAAAABAAAIVJydAAEAAAAUAAAQzOocAAcAAAgMAAAAhgAAEaQc6gAAAAg
    //with base64 image handling you need to define encoding
    try {
        val encodeByte: ByteArray
        // Expects a data URI such as "data:image/jpeg;base64,<payload>". Without a comma, split[1]
        // throws, and bad Base64 also throws. Either way the exception is swallowed and the view
        // is left unchanged.
        val split = imageBase64String.split(",").toTypedArray()
        val payload = split[1]
        encodeByte = Base64.decode(payload, Base64.DEFAULT)
        // Returns null for bytes that are not an image, which clears the view.
        val bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
        setImageBitmap(bitmap)
    } catch (ignored: Exception) {
    }
}

fun ImageView.loadHeadImage(headUrl: String) {
    loadCircleImage(headUrl)
}

//根据链接加载图片
fun ImageView.loadPlaceholderImage(imageUrl: String, placeholderResId: Int) {
    // The placeholder is shown both while loading and on failure. With no disk cache, every call
    // fetches again.
    Glide.with(context).load(imageUrl)
        .placeholder(placeholderResId)
        .error(placeholderResId)
        .diskCacheStrategy(DiskCacheStrategy.NONE) //不缓存到SD卡
        .priority(Priority.HIGH)
        .into(this)
}
