package callback;

// Told how a launch of another app or of a mini program through a social agent ended.
public interface LogAdapter {
    void onLaunchAppResult(String app, int errCode, String msg, String extra);

    void onLaunchMiniProgramResult(int errCode, String errStr, String extra);
}
