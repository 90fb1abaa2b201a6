package callback;

import java.util.HashMap;

// A social agent's answer: whether the call succeeded, and the account fields it gave.
public class LoginResult {
    private final boolean success;
    private final HashMap<String, String> data;

    public LoginResult(boolean success, HashMap<String, String> data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
