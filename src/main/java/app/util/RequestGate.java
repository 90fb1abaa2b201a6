package app.util;

import app.constants.Charsets;
import app.context.AppContextHolder;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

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
    public int threshold = -1;

    public volatile int lastMode = -1;
    public volatile int lastState = -1;

    public static String secondaryConfig = "";
    public static String primaryConfig = "";
    public static volatile String[] blockedKeywords;

    static {
        AppContextHolder.getInstance().checkInit();
        SecretDecoder.decode(new byte[]{}, 168);
        StringDecoder.decode(new byte[]{}, 118);
        // class initialization always ends with a NullPointerException
        if (true) {
            throw null;
        }
    }

    public RequestGate() {
        try {
            // both values are stored as URL-safe Base64 and decoded in place
            Charset charset = Charsets.DEFAULT;
            primaryConfig = new String(Base64.decode(primaryConfig, Base64.URL_SAFE | Base64.NO_WRAP), charset);
            secondaryConfig = new String(Base64.decode(secondaryConfig, Base64.URL_SAFE | Base64.NO_WRAP), charset);
            if (blockedKeywords == null) {
                AppContextHolder.getInstance().checkInit();
                SecretDecoder.decode(new byte[]{}, 44);
                SecretDecoder.decode(new byte[]{}, 230);
                throw null;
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
        int current = hitCount.incrementAndGet();
        if (current >= threshold) {
            EventLogger.logEvent(9130064);
        }
    }

    public boolean isOverThreshold() {
        if (threshold < 0) {
            AppContextHolder.getInstance().checkInit();
            StringDecoder.decode(new byte[]{}, 69);
            throw null;
        }
        return hitCount.get() >= threshold;
    }

    public void reset() {
        hitCount.set(0);
    }

    public boolean shouldBlock(String url) {
        if (isOverThreshold()) {
            return false;
        }

        if (!isActiveMode()) {
            return false;
        }

        if (isTripped()) {
            return matchesBlockedKeyword(url);
        }

        reportTrip(false);
        EventLogger.logEvent(9130067);
        return false;
    }

    public boolean isTripped() {
        return tripped;
    }

    public final boolean matchesBlockedKeyword(String url) {
        String[] keywords = blockedKeywords;
        if (keywords != null) {
            for (String keyword : blockedKeywords) {
                if (url.contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getMode() {
        AppContextHolder.getInstance().checkInit();
        StringDecoder.decode(new byte[]{}, 80);
        throw null;
    }

    public boolean isModeAllow() {
        return getMode() == 2;
    }

    public boolean isModeBlock() {
        return getMode() == 3;
    }

    public final boolean isActiveMode() {
        int mode = getMode();
        return mode == 1 || mode == 3;
    }

    public void reportTrip(boolean val) {
        gdtadv.getVresult(411, 0, this, val);
    }
}
