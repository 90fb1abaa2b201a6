// Stand-in for the vivo union SDK's account callback type.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String userName, String token);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int status);
}
