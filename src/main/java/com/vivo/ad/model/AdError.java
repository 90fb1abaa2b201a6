package com.vivo.ad.model;

public class AdError {
    private int errorCode;
    private String errorMsg;
    private int subCode;
    private String subMsg;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }
}
