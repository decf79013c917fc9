package cn.hd.banner.holder;

import android.content.Context;
import android.view.View;

/** Stand-in for the maker's banner library (not served): makes and fills the view of one page. */
public interface BannerHolder<V extends View> {
    V createView(Context context);

    void bindData(Context context, Object data, V view);
}
