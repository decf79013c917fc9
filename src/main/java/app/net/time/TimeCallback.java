/*
 * Delivers a server time in seconds; ServerTime maps 0 to a zero offset.
 */
package app.net.time;

/**
 * 时间回调
 */
public interface TimeCallback {

    void onTimeReceived(long time);
}
