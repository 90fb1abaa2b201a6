/*
 * Supplies a token string; implementations decide its source and form.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface TokenProvider {
    String getToken();
}
