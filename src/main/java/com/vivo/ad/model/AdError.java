/*
 * Carries an ad load failure: a main code and message, an optional sub code and message, request
 * id and token, and an optional show-priority array.
 */
package com.vivo.ad.model;

public class AdError {
    private int errorCode;
    private String errorMsg;
    /**
     * Sub code and message are set only through setters, so they stay 0 and null unless a caller
     * fills them.
     */
    private int subCode;
    private String subMsg;
    private String requestId;
    private String token;
    private int[] showPriority;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        // Delegates to the four-argument constructor, then adds the priority array. The getter
        // returns this same array reference.
        this(errorCode, errorMsg, requestId, token);
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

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
