// Stand-in for the vivo union SDK's sign-pay order type (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    public boolean check() {
        return cpAgreementNo != null && !cpAgreementNo.isEmpty();
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        return map;
    }
}
