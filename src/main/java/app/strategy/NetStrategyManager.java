/*
 * Looks up a connect and total timeout pair for the current network type in a JSON strategy
 * string, through one shared instance.
 */
package app.strategy;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.NetworkType;
import app.util.NetworkUtil;

public class NetStrategyManager {
    public static final String TAG = NetStrategyManager.class.getSimpleName();

    private static final NetStrategyManager instance = new NetStrategyManager();

    public static NetStrategyManager getInstance() {
        return instance;
    }

    public NetworkType getCurrentNet() {
        return NetworkUtil.getNetworkType();
    }

    // netStrategy: {"<NetworkType name>": [connect timeout, total timeout]} in milliseconds
    public Pair<Integer, Integer> getTimeouts(String netStrategy) {
        try {
            // The key is the network type's string form; String.valueOf turns a null type into
            // "null".
            JSONArray range = new JSONObject(netStrategy).optJSONArray(String.valueOf(getCurrentNet()));
            // Returns null, not a default, when the entry is missing or has fewer than two items;
            // a parse or element failure also ends in null through the catch below.
            if (range == null || range.length() < 2) {
                return null;
            }
            return new Pair<>(range.getInt(0), range.getInt(1));
        } catch (Exception e) {
            return null;
        }
    }
}
