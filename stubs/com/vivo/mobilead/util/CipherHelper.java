// Stand-in for the vivo ad SDK's report cipher, which runs the native SecBox library (not here):
// hands the URL on as given and names no cipher version, type or scene.
package com.vivo.mobilead.util;

public class CipherHelper {

    private static final CipherHelper instance = new CipherHelper();

    public static CipherHelper getInstance() {
        return instance;
    }

    public int getVersion() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public String getScene() {
        return "";
    }

    public String encrypt(String url, String scene) {
        return url;
    }
}
