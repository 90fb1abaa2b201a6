/*
 * Holds the openId, userName and token from a vivo account login; LoginManager fills it through
 * the setters.
 */
package app.vivo.account;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public class LoginInfo {
    public String userName;
    public String openId;
    public String token;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Joins the three fields, each followed by a quote, and ends with a closing brace.
        return  SecretDecoder.decryptBase64(new byte[] {}, 198) +
                userName + '\'' + StringDecoder.decryptBase64(new byte[] {}, 10) +
                openId + '\'' + SecretDecoder.decryptBase64(new byte[] {}, 249) +
                token + '\'' +
                '}';
    }
}
