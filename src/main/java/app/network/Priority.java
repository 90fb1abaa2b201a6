/*
 * The request priority levels; in HttpManager's queue, High sorts before Low.
 */
package app.network;

public class Priority {

    public enum Level {
        High,
        Low
    }
}
