/*
 * Holds static network defaults in milliseconds: a five-second connect timeout, a five-second read
 * timeout and a three-second heartbeat interval, exposed only through getters.
 */
package app.net.config;

/**
 * 网络配置
 */

public class NetConfig {

    // 网络连接超时
    private static int connectTimeout = 5 * 1000;

    // 网络socket超时
    private static int readTimeout = 5 * 1000;

    // 心跳检测间隔
    private static int heartbeatInterval = 3 * 1000;

    public static int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public static int getReadTimeout() {
        return readTimeout;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }
}
