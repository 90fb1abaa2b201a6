/*
 * Decides whether a URL should be blocked by matching it against keywords split from a
 * Base64-encoded config, gated by a mode stored in MmkvStore, a hit counter and a tripped flag.
 * shouldBlock checks these in order: threshold reached, active mode, tripped; only after that does
 * it match keywords. Instances come from getInstance, whose constructor decodes the static config
 * strings in place.
 */
package app.util;

import app.constants.Charsets;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.MmkvStore;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class RequestGate {

    public static volatile RequestGate instance;

    public volatile boolean enabled = false;
    public volatile boolean tripped = false;

    public int errorCount = 0;
    public final AtomicInteger hitCount = new AtomicInteger(0);
    /**
     * -1 means the value is not loaded yet; isOverThreshold loads it from MmkvStore on first use.
     */
    public int threshold = -1;

    public volatile int lastMode = -1;
    public volatile int lastState = -1;

    public static String secondaryConfig = "";
    public static String primaryConfig = "";
    /**
     * Filled by a constructor from primaryConfig while it is still null.
     */
    public static volatile String[] blockedKeywords;

    static {
        primaryConfig = SecretDecoder.decode(new byte[]{}, 168);
        secondaryConfig = StringDecoder.decode(new byte[]{}, 118);
    }

    public RequestGate() {
        try {
            // both values are stored as URL-safe Base64 and decoded in place
            Charset charset = Charsets.UTF_8;
            // Decoding overwrites the static strings; if it throws, later steps are skipped and
            // blockedKeywords can stay null.
            primaryConfig = new String(Base64.decode(primaryConfig, Base64.URL_SAFE | Base64.NO_WRAP), charset);
            secondaryConfig = new String(Base64.decode(secondaryConfig, Base64.URL_SAFE | Base64.NO_WRAP), charset);
            if (blockedKeywords == null) {
                blockedKeywords = TextUtils.split(primaryConfig, SecretDecoder.decode(new byte[]{}, 44));
                SecretDecoder.decode(new byte[]{}, 230);
            }
        } catch (Exception e) {
        }
    }

    public static RequestGate getInstance() {
        if (instance == null) {
            synchronized (RequestGate.class) {
                if (instance == null) {
                    instance = new RequestGate();
                }
            }
        }
        return instance;
    }

    public void recordHit() {
        // Event 9130064 is reported on every hit at or past the threshold, not just the first.
        int current = hitCount.incrementAndGet();
        if (current >= threshold) {
            EventReporter.report(9130064);
        }
    }

    public boolean isOverThreshold() {
        if (threshold < 0) {
            // Example: with no stored value the default is 3, so the check turns true after the
            // third recordHit.
            threshold = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 69), 3);
        }
        return hitCount.get() >= threshold;
    }

    public void reset() {
        hitCount.set(0);
    }

    public boolean shouldBlock(String url) {
        // Once over the threshold, nothing is blocked until reset is called.
        if (isOverThreshold()) {
            return false;
        }

        if (!isActiveMode()) {
            return false;
        }

        if (isTripped()) {
            return matchesBlockedKeyword(url);
        }

        // When the mode is active but the gate is not tripped, it reports through
        // reportTrip(false) and event 9130067, and lets the URL through.
        reportTrip(false);
        EventReporter.report(9130067);
        return false;
    }

    public boolean isTripped() {
        return tripped;
    }

    public final boolean matchesBlockedKeyword(String url) {
        String[] keywords = blockedKeywords;
        if (keywords != null) {
            // Uses a case-sensitive substring match; an empty keyword array gives false.
            for (String keyword : blockedKeywords) {
                if (url.contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getMode() {
        // Read from MmkvStore on every call with a default of 0, so a change of mode applies at
        // once.
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 80), 0);
    }

    public boolean isModeAllow() {
        return getMode() == 2;
    }

    public boolean isModeBlock() {
        return getMode() == 3;
    }

    public final boolean isActiveMode() {
        int mode = getMode();
        // Modes 1 and 3 count as active; mode 2 is only seen by isModeAllow.
        return mode == 1 || mode == 3;
    }

    public void reportTrip(boolean val) {
        // Passes this instance and the flag to gdtadv.getVresult under id 411.
        gdtadv.getVresult(411, 0, this, val);
    }
}
