/*
 * Holds one server answer: its fields are filled through setters and read back through getters
 * that use other names.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.network.DataResult;

public class OrderData extends DataResult {
    private int status;
    private String productName;
    private int amount;
    private String transNo;
    private String cpOrderNumber;
    private int count;
    private int type;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setCpOrderNumber(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    // the plugin-update answer reuses the order fields: download url, delay, session and retry interval
    public int getStatus() {
        return status;
    }

    /**
     * Returns whatever was set through setProductName.
     */
    public String getDownloadUrl() {
        return productName;
    }

    /**
     * Returns whatever was set through setAmount.
     */
    public int getDelayMinutes() {
        return amount;
    }

    /**
     * Returns whatever was set through setTransNo.
     */
    public String getSessionId() {
        return transNo;
    }

    /**
     * Returns whatever was set through setCount.
     */
    public int getRetryMinutes() {
        return count;
    }
}
