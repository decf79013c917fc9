package cn.hd.banner.listener;

/** Stand-in for the maker's banner library (not served): a tap on a page, by its data index. */
public interface OnBannerListener {
    void onBannerClick(int position);
}
