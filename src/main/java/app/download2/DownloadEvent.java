/*
 * Carries one download status update for a task, which the worker posts on the event bus. Which
 * fields are filled depends on the constructor used, so a subscriber should check type before it
 * reads progress, bytes, percent, message or the error fields.
 */
package app.download2;

public class DownloadEvent {
    public long taskId;
    // 0 = started, 1 = progress, 2 = finished, 3 = error
    public int type;
    public String message;
    public int progress;
    public long bytes;
    public int percent;
    public int errorCode;
    public String detail;

    /**
     * Used for type 3 errors. The worker passes the task id cast to int as errorCode and the
     * exception message as detail.
     */
    public DownloadEvent(long taskId, int type, int errorCode,String detail) {
        this.taskId = taskId;
        this.type = type;
        this.errorCode = errorCode;
        this.detail = detail;
    }

    /**
     * Used for type 1 progress. Here bytes is the file pointer after a write, which is the number
     * of bytes now on disk.
     */
    public DownloadEvent(long taskId, int type, int progress, long bytes) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
        this.bytes = bytes;
    }
    /**
     * Java picks this overload over the long one when the last argument is an int; the worker uses
     * it for the type 0 start event.
     */
    public DownloadEvent(long taskId, int type, int progress,int percent) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
        this.percent = percent;


    }

    /**
     * Used for type 2, where message is the path of the finished file.
     */
    public DownloadEvent(long taskId, int type, String message) {
        this.taskId = taskId;
        this.type = type;
        this.message = message;
    }

    public int getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }
}
