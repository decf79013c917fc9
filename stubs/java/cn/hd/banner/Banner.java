package cn.hd.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.hd.banner.holder.BannerHolder;
import cn.hd.banner.loader.ImageLoader;
import cn.hd.banner.listener.OnBannerListener;

/**
 * Stand-in for the maker's banner library (cn.hd.banner, not served): a looping ViewPager of
 * pages, each made by a BannerHolder or, without one, an image through the ImageLoader, with a row
 * of dots at the bottom. With more than one page, pager position p shows item (p - 1) mod n, so
 * position 1 is the first item (positions 0 and n + 1 are the wrap-around copies).
 */
public class Banner extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected final ViewPager viewPager;
    protected final LinearLayout indicatorLayout;
    protected final PageIndicator pageIndicator;
    private final List<Object> items = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BannerHolder holder;
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
        pageIndicator = new PageIndicator();
        viewPager.addOnPageChangeListener(this);
    }

    public Banner setImages(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        return this;
    }

    public Banner setBannerHolder(BannerHolder<? extends View> bannerHolder) {
        holder = bannerHolder;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    public Banner setIndicatorCount(int count) {
        pageIndicator.setCount(count);
        return this;
    }

    /** Builds the pages from the items set so far and shows the first one. */
    public Banner start() {
        viewPager.setAdapter(new Pages());
        pageIndicator.setCount(items.size());
        if (items.size() > 1) {
            viewPager.setCurrentItem(1, false);
        }
        return this;
    }

    /** The item index that a pager position shows. */
    public int toRealPosition(int position) {
        int count = items.size();
        if (count <= 1) {
            return 0;
        }
        return ((position - 1) % count + count) % count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** Shows the page at this pager position (called by the pager, or by the app to jump). */
    @Override
    public void onPageSelected(int position) {
        if (viewPager.getCurrentItem() != position && viewPager.getAdapter() != null
                && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int count = items.size();
        if (state != ViewPager.SCROLL_STATE_IDLE || count <= 1) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            viewPager.setCurrentItem(count, false);
        } else if (current == count + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    /** The dots under the pages; the selected one is white, the others grey. */
    protected class PageIndicator {
        private int selected = -1;

        void setCount(int count) {
            indicatorLayout.removeAllViews();
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, 0, size / 2, size);
                indicatorLayout.addView(dot, params);
            }
            selected = -1;
            selectPage(viewPager.getCurrentItem(), false);
        }

        /** Marks the dot of the item that this pager position shows. */
        public void selectPage(int position, boolean animate) {
            selected = toRealPosition(position);
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == selected ? Color.WHITE : Color.GRAY);
                indicatorLayout.getChildAt(i).setBackground(dot);
            }
        }

        public int getSelected() {
            return selected;
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size() > 1 ? items.size() + 2 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = toRealPosition(position);
            Object data = items.get(real);
            View page;
            if (holder != null) {
                page = holder.createView(getContext());
                holder.bindData(getContext(), data, page);
            } else {
                ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext())
                        : new ImageView(getContext());
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), data, imageView);
                }
                page = imageView;
            }
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(real);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
