package app.util4;

public class ClockOffset {
    public static volatile int baseTime;
    public static volatile int startTime;
    public static volatile int endTime;

    // startTime 与 baseTime 之差，换算为毫秒
    public static int getElapsedStart() {
        return (startTime - baseTime) * 1000;
    }

    // endTime 与 baseTime 之差，换算为毫秒
    public static int getElapsedEnd() {
        return (endTime - baseTime) * 1000;
    }
}
