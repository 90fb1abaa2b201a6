package app.util4;

public class ClockOffset {
    public static volatile int baseTime;
    public static volatile int startTime;
    public static volatile int endTime;

    // startTime 与 baseTime 之差，换算为毫秒
    public static int getElapsedStart() {
        int elapsed = (startTime - baseTime) * 1000;
        return elapsed;
    }

    // endTime 与 baseTime 之差，换算为毫秒
    public static int getElapsedEnd() {
        int remaining = ((endTime - baseTime)) * 1000;
        return remaining;
    }
}
