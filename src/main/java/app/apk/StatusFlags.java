/*
 * Bit tests on an int state code. Each method returns true when its single mask bit is set; a
 * positive bitCount of the masked value is the same as the masked value being non-zero. For
 * example, 65 passes hasFlag1 and hasFlag64 but none of the others.
 */
package app.apk;

/**
 * 状态标志位工具类
 */
public class StatusFlags {

    public static final boolean hasFlag1(int flags) {
        return Integer.bitCount(flags & 1) > 0;
    }

    public static final boolean hasFlag4(int flags) {
        return Integer.bitCount(flags & 4) > 0;
    }

    public static final boolean hasFlag8(int flags) {
        return Integer.bitCount(flags & 8) > 0;
    }

    public static final boolean hasFlag64(int flags) {
        return Integer.bitCount(flags & 64) > 0;
    }

    public static final boolean hasFlag32(int flags) {
        return Integer.bitCount(flags & 32) > 0;
    }
}
