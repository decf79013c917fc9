/*
 * Singleton tracking the server-minus-local clock offset in seconds. syncIfStale sends a request
 * when the last sync is over ten hours old, and the request's callback records the new offset and
 * sync moment through updateOffset.
 */
package app.net.time;

/**
 * 服务器时间
 * 时间戳为秒
 */
public class ServerTime {

    private volatile static ServerTime instance;

    // 时间偏移
    private long timeOffset = 0;

    // 上次成功同步的时间戳
    private long lastSyncSeconds = 0;

    private ServerTime() {
    }

    /**
     * Double-checked locking relies on the volatile field so no thread sees a half-built instance.
     */
    public static ServerTime getInstance() {
        if (instance == null) {
            synchronized (ServerTime.class) {
                if (instance == null) {
                    instance = new ServerTime();
                }
            }
        }

        return instance;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public long getLastSyncSeconds() {
        return lastSyncSeconds;
    }

    public void updateOffset(long offset) {
        timeOffset = offset;

        long time = System.currentTimeMillis();
        lastSyncSeconds = time / 1000;
    }

    /**
     * 没有同步或同步超过10个小时，需要去网络同步一下
     */
    public void syncIfStale() {

        long nowSeconds = System.currentTimeMillis() / 1000;
        long diffSeconds = Math.abs(nowSeconds - getLastSyncSeconds());
        // 36000 seconds. abs also treats a clock moved far backwards as stale, and the initial
        // lastSyncSeconds of 0 forces a first sync.
        if (diffSeconds < 10 * 60 * 60) {
            return;
        }

        //去网络同步...
        ServerTimeRequest request = new ServerTimeRequest();
        request.setCallback(new TimeCallback() {
            @Override
            public void onTimeReceived(long time) {
                long offset = 0;
                // A time of 0 leaves the offset at 0. Otherwise, a server time of 1000 and a local
                // time of 990 give an offset of 10.
                if (time != 0) {
                    long currentSeconds = System.currentTimeMillis() / 1000;

                    offset = (time - currentSeconds);
                }

                updateOffset(offset);
            }
        });
        request.send();
    }
}
