/*
 * Feeds banner images into ImageViews through Glide. displayImage picks the model and the
 * placeholder for each item, and one shared helper issues every request with the same caching and
 * priority.
 */
package com.pelmezo.recording2text.function.image.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.network.beans.config.BannerBean;

public class BannerImageLoader extends cn.hd.banner.loader.ImageLoader {

    /**
     * The application context keeps the request from being tied to an activity's lifecycle.
     * AUTOMATIC lets Glide choose the disk cache mode from the data source, and HIGH ranks these
     * loads above lower-priority ones.
     */
    private void loadWithPlaceholder(Context context, Object path, int
            placeholderResId, ImageView imageView){
        Glide.with(context.getApplicationContext())
                .load(path)
                .placeholder(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.HIGH)
                .into(imageView);
    }
    
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof BannerBean) {
                   BannerBean bean = (BannerBean) path;
                   // With no URL, the bean's id is loaded directly as a resource and is also shown
                   // as the placeholder. With a URL, the same id serves only as the placeholder
                   // while the URL loads.
                   if (TextUtils.isEmpty(bean.getUrl())) {
                           int resId = bean.getId();
                           loadWithPlaceholder(context, resId, resId, imageView);
                       } else {
                           loadWithPlaceholder(context, bean.getUrl(), bean.getId(), imageView);
                       }
               } else {
                   // default placeholder drawable resource
                   loadWithPlaceholder(context, path, R.drawable.banner_image_placeholder, imageView);
               }
    }
}
