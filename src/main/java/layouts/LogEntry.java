package layouts;

/**
 * Hears the measure, layout and draw passes of a container view.
 */
public interface LogEntry {
    void beforeMeasure();

    void afterMeasure();

    void beforeLayout();

    void afterLayout();

    void beforeDraw(boolean whole);

    void afterDraw(boolean whole);
}
