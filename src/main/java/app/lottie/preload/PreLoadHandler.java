/*
 * Requests thumbnail loads for a time window that starts at a given position. Callers set a
 * ThumbLoader, pass items through setThumbs, then call schedulePreload as the position moves. The
 * position field holds the end of the last scheduled window. The volatile running flag lets a call
 * launch a background task only while no task is marked running.
 */
package app.lottie.preload;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.internal.if_;
import com.alvaza.utils.internal.double_;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载缩略图
 */
class PreLoadHandler{
    private List<double_> items;
    private String tag = "LottiePreLoadHandler";

    private  float position = 0;
    private volatile boolean running = false;
    private int windowMs = 3000; //预加载3s数据？

    /**
     * Hands each matching item's of() string to the loader in list order, so callback must already
     * be set.
     */
    private void preloadRange(float start, float end) {
        List<double_> preItems = itemsInRange(start, end);
        int size = preItems.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                double_ item = preItems.get(i);
                callback.load(item.of());
            }
            preItems.clear();
        }
    }

    private ThumbLoader callback;
    /**
     * Builds a new list on every call. An item is kept when its This() is at most end and its
     * thing() is at least start; for example, This() 2500 and thing() 4000 are kept for the range
     * 0 to 3000.
     */
    private List<double_> itemsInRange(float start, float end) {
        List<double_> itemsInRange = new ArrayList<>();
        final int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            double_ item = items.get(i);
            if (item.This() <= end && item.thing() >= start) {
                itemsInRange.add(item);
            }
        }
        return itemsInRange;
    }

    public void cancel() {
        if (callback != null) {
            callback.stop();
        }
    }

    /**
     * Inside the Runnable, position means this parameter, not the field. With a 3000 ms window and
     * the field at 0, a call with 1000 passes 0 < 2800, sets the field to 4000 and loads 1000 to
     * 4000. A later call with 2000 fails 4000 < 3800, while 2500 passes.
     */
    void schedulePreload(final float position) {
        final float start = position;
        final float end = start + windowMs;
        final float preloadPoint = this.position;
        if (preloadPoint < start + windowMs * 0.6) {
            this.position = end;
            if (running == false && items != null) {
                running = true;
                ThreadPoolUtils.executeEx(new Runnable() {
                    @Override
                    public void run() {
                        float pos = position;
                        float rangeEnd = pos + windowMs;
                        preloadRange(pos, rangeEnd);
                        // If the window ends past the last item's thing(), the window from 0 is
                        // loaded as well; an empty list skips this.
                        if (items.size() -1 >= 0 && rangeEnd > items.get(items.size() -1).thing()) {
                            preloadRange( 0, windowMs);
                        }
                        running = false;
                    }
                });
            }
        }
    }


    void setCallback(ThumbLoader callback) {
        this.callback = callback;
    }

    /**
     * When a callback is set, bgs must be non-null. Its of() paths go to setPaths and then to add
     * one by one; an empty list sends setPaths(null).
     */
    void setThumbs(final List<double_> thumbs, List<double_> bgs, if_ ae) {
        this.items = thumbs;
        if (callback != null) {
            callback.setAe(ae);
            final int bgCount = bgs.size();
            if (bgCount > 0) {
                final ArrayList<String> bgPaths = new ArrayList<>();
                for (int i = 0; i < bgCount; i++) {
                   bgPaths.add(bgs.get(i).of());
                }
                callback.setPaths(bgPaths);
                for (int i = 0; i < bgCount; i++) {
                    String path = bgPaths.get(i);
                    this.callback.add(path);
                }

            } else {
                this.callback.setPaths(null);
            }

        }
        LogUtil.i(tag, "setLottieThumbs: " + thumbs + " \nbg:" + bgs + " \nAE:" + ae);
    }

    void setFastPreload(boolean fast) {
        if (fast) {
            windowMs = 2000;
        } else {
            windowMs = 3000;
        }
    }

    /**
     * The zeroed field always passes the window test in schedulePreload(0), so loading from 0
     * starts unless items are null or a task is running.
     */
    public void reset(boolean canPreload) {
        position = 0;
        if (canPreload){
            schedulePreload(0);
        }
    }
}
