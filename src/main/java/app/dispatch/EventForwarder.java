/*
 * Adds a non-null result callback to the LoginManager singleton's callback list; a null callback
 * is dropped without effect.
 */
package app.dispatch;

import app.vivo.account.LoginManager;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.ResultCallback;

import app.service.AssetSource;

@ServiceImpl
public class EventForwarder implements AssetSource {
    @Override
    public void dispatch(ResultCallback result) {
        if (result == null) {
            return;
        }
        LoginManager.getInstance().addCallback(result);
    }
}
