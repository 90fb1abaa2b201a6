package app.download;

// A download's settings as the web page sets them before it hands the url to the scheduler.
public class DownloadConfig {
    public int mode;
    public int resumeMode;
    public int networkMode;
    public int startMode;
    public String title;
    public String url;
}
