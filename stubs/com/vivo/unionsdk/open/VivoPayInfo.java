// Stand-in for the vivo union SDK's pay order type (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String transNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String accessOpenid;
    private String cpAgreementNo;
    private String token;
    private String uid;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    // the pay result comes back keyed by the cp order number when the order names an extUid, else by transNo
    public String getCallbackKey() {
        return extUid == null || extUid.isEmpty() ? transNo : cpOrderNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public boolean hasSecondNum() {
        return cpAgreementNo != null;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void unitConvert() {
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(extraMap);
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("token", token);
        map.put("uid", uid);
        return map;
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) {
            info.appId = v;
            return this;
        }

        public Builder setCpOrderNo(String v) {
            info.cpOrderNo = v;
            return this;
        }

        public Builder setProductName(String v) {
            info.productName = v;
            return this;
        }

        public Builder setProductDesc(String v) {
            info.productDesc = v;
            return this;
        }

        public Builder setOrderAmount(String v) {
            info.orderAmount = v;
            return this;
        }

        public Builder setVivoSignature(String v) {
            info.vivoSignature = v;
            return this;
        }

        public Builder setExtUid(String v) {
            info.extUid = v;
            return this;
        }

        public Builder setNotifyUrl(String v) {
            info.notifyUrl = v;
            return this;
        }

        public Builder setExpireTime(String v) {
            info.expireTime = v;
            return this;
        }

        public Builder setExtInfo(String v) {
            info.extInfo = v;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
