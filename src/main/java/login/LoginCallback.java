package login;

import listener.LoginListener;

// A pay channel's view of the account sign-in: signed in, sign-in still required (cancelled), or signed out.
public abstract class LoginCallback implements LoginListener {
    public abstract void onDialogRequired();

    public abstract void onLoginResult(String userName, String openId, String authToken);

    public abstract void onLoginError(int code);

    @Override
    public void onLogin(String openId, String userName, String token) {
        onLoginResult(userName, openId, token);
    }

    @Override
    public void onLoginCancel() {
        onDialogRequired();
    }

    @Override
    public void onLogout(int status) {
        onLoginError(status);
    }
}
