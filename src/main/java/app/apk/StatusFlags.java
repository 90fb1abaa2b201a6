package app.apk;

/**
 * 状态标志位工具类
 */
public class StatusFlags {

    public static final boolean hasFlag1(int flags) {
        boolean has1 = Integer.bitCount(flags & 1) > 0;
        return has1;
    }

    public static final boolean hasFlag4(int flags) {
        boolean has4 = Integer.bitCount(flags & 4) > 0;
        return has4;
    }

    public static final boolean hasFlag8(int flags) {
        boolean has8 = Integer.bitCount(flags & 8) > 0;
        return has8;
    }

    public static final boolean hasFlag64(int flags) {
        boolean has64 = Integer.bitCount(flags & 64) > 0;
        return has64;
    }

    public static final boolean hasFlag32(int flags) {
        boolean has32 = Integer.bitCount(flags & 32) > 0;
        return has32;
    }
}
