/*
 * Holds the host, port, connect and read timeouts and heartbeat of a connection. The constructor
 * also accepts a scheme, configVersion, path and token, but these are neither stored nor exposed.
 */
package speech.asr.core.config;

public class ConnectionInfo {
    private final int port;
    private final int connectTimeout;
    private int readTimeout;
    private final String host;
    private int heartbeat;


    public ConnectionInfo(
            String scheme, int port, String host, int configVersion,
            String path, int connectTimeout, int readTimeout,
            int heartbeat, String token
    ) {
        this.port = port;
        this.host = host;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.heartbeat = heartbeat;
    }

    /**
     * Returns the heartbeat in whatever unit the caller passed, with no conversion.
     */
    public int getHeartbeat() {
        return this.heartbeat;
    }

    public int getPort() {
        return this.port;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public String getHost() {
        return this.host;
    }
}
