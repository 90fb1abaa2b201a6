/*
 * Holds settings read from a string map. The constructor fills host, token, region, endpoint and
 * url as strings that default to "", and parses port, retryCount and interval with
 * Integer.parseInt. timeout, enabled and debug are never read from the map; they are set only
 * through their setters and start at 0 and false. With a null map every field keeps its Java
 * default: null strings, zero numbers, false flags.
 */
package app.update;

import java.util.HashMap;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public class RemoteConfig {
    public int port;
    public String url;
    public String host;
    public String token;
    public String region;
    public String endpoint;
    public long timeout;
    public boolean enabled;
    public boolean debug;
    public int retryCount;
    public int interval;

    public RemoteConfig(HashMap<String, String> map) {
        if (map != null) {
            this.host = valueOr(map, SecretDecoder.decode(new byte[]{}, 215), "");
            this.token = valueOr(map, SecretDecoder.decode(new byte[]{}, 74), "");
            this.region = valueOr(map, SecretDecoder.decode(new byte[]{}, 99), "");
            this.endpoint = valueOr(map, SecretDecoder.decode(new byte[]{}, 162), "");
            this.url = valueOr(map, SecretDecoder.decode(new byte[]{}, 141), "");
            // Integer.parseInt throws NumberFormatException when the stored or default text is not
            // a decimal integer, so one malformed entry aborts the whole constructor.
            this.port = Integer.parseInt(valueOr(map, SecretDecoder.decode(new byte[]{}, 144), SecretDecoder.decode(new byte[]{}, 74)));
            this.retryCount = Integer.parseInt(valueOr(map, SecretDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 153)));
            this.interval = Integer.parseInt(valueOr(map, StringDecoder.decode(new byte[]{}, 229), SecretDecoder.decode(new byte[]{}, 37)));
        }
    }

    public int getInterval() {
        return this.interval;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getRegion() {
        return this.region;
    }

    public boolean getDebug() {
        return this.debug;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public int getPort() {
        return this.port;
    }

    public String getUrl() {
        return this.url;
    }

    public String getHost() {
        return this.host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Uses containsKey, then get, so a key that is present with a null value yields null, not the
     * default. The map must be non-null.
     */
    public final String valueOr(HashMap<String, String> map, String key, String defaultValue) {
        String str = defaultValue;
        if (map.containsKey(key)) {
            str = map.get(key);
        }
        return str;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getToken() {
        return this.token;
    }
}
