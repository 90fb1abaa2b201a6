/*
 * Login callbacks: success with open id, user name and token, cancel, and logout with a status.
 */
package listener;

public interface LoginListener {
    void onLogin(String openId, String userName, String token);

    void onLoginCancel();

    void onLogout(int status);
}
