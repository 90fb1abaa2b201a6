/*
 * Keeps a static, name-keyed cache of stores and decides how to finish work for a name from
 * persisted key-value data. refresh reads a boolean flag and a string value stored under decoded
 * key prefixes plus the name. Depending on what it finds, it asks that name's ReportSender to
 * finish, resend cached data, or send with retry, logging along the way. reset runs refresh and
 * then logs.
 */
package app.prefs2;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.report2.ReportSender;
import app.util3.LogUtils;
import app.util3.MmkvStore;

import android.text.TextUtils;

import java.util.HashMap;

public class ValueStore {

    /**
     * A plain HashMap with no synchronization. put keeps the first store registered for a key and
     * silently ignores later ones.
     */
    public static final HashMap<String, ValueStore> cache = new HashMap<>();

    public static ValueStore get(String s) {
        // Returns null when no store was registered under the name.
        return cache.get(s);
    }

    public static void put(String key, ValueStore store) {
        if (!cache.containsKey(key)) {
            cache.put(key, store);
        }
    }

    public void reset(String s) {
        // Only refreshes and logs; nothing stored is cleared here.
        refresh(s);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 24), s + StringDecoder.decode(new byte[]{}, 236));
    }

    public void refresh(String s) {
        // There are three outcomes. A set flag finishes the name; an unset flag with a non-empty
        // stored value resends cached data; otherwise a retrying send starts. Each step is skipped
        // when no ReportSender is found.
        if (!hasFlag(s)) {
            if (restoreValue(s)) {
                ReportSender sender = ReportSender.lookup(s);
                if (sender != null) {
                    sender.resendCached(s);
                }
            } else {
                ReportSender sender = ReportSender.lookup(s);
                if (sender != null) {
                    sender.sendWithRetry(s);
                }
            }
        } else {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 62),
                    s + SecretDecoder.decryptBase64(new byte[]{}, 103));

            ReportSender sender = ReportSender.lookup(s);
            if (sender != null) {
                sender.finish(s);
            }
        }
    }

    public final boolean hasFlag(String s) {
        // A missing key reads as false, so a name never flagged takes the send or resend path.
        return MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 246) + s, false);
    }

    public final boolean restoreValue(String s) {
        // Uses an empty default, so a missing value and an empty stored value both count as
        // nothing to restore.
        String val = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 235) + s, "");
        if (!TextUtils.isEmpty(val)) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 196),
                    s + SecretDecoder.decryptBase64(new byte[]{}, 79) + val);
            return true;
        }
        return false;
    }
}
