/*
 * The kinds of connection: unknown, Wi-Fi and 2G to 4G mobile.
 */
package app.network;

public enum NetworkType {
    UNKNOWN,
    WIFI,
    NET_2G,
    NET_3G,
    NET_4G
}
