/*
 * IdInfo subtype that adds an oaid string, read through getOaid.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

public class OaidInfo extends IdInfo {
    private String oaid;

    public String getOaid() {
        return oaid;
    }
}
