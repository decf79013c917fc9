package cn.hd.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the maker's banner library (not served): loads one page's image into its view. */
public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
