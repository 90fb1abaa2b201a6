package task;

import android.graphics.Bitmap;
import android.os.Bundle;

// What a notification task shows: its title, large icon, the request code of its tap intent and its extras.
public class TaskRequest {
    private final String title;
    private final int requestCode;
    private final Bundle extras;
    private final Bitmap largeIcon;

    public TaskRequest(String title, int requestCode, Bundle extras, Bitmap largeIcon) {
        this.title = title;
        this.requestCode = requestCode;
        this.extras = extras;
        this.largeIcon = largeIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public String getString(String key) {
        return extras.getString(key);
    }

    public int getInt(String key) {
        return extras.getInt(key);
    }
}
