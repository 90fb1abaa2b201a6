/*
 * Runnable adapter where run simply calls execute; timestamp holds an int set by whoever submits
 * the task, and TaskExecutor stores seconds in it.
 */
package app.task;

public abstract class BaseTask implements Runnable {

    public int timestamp = 0;

    public abstract void execute();

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimestamp() {
        return this.timestamp;
    }

    @Override
    public void run() {
        execute();
    }
}
