/*
 * Holds one order's number, code, product name, extra text and amount as public fields with plain
 * accessors, and renders them as one string in describe.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public class PayInfo {

    public String orderNo;
    /**
     * Defaults to an empty string, as extra does, so these read as non-null until set to null.
     * orderNo has no default and starts as null.
     */
    public String productName = "";
    public int code;
    public String extra = "";
    /**
     * A float, so describe prints it in Java's float form, for example 6.0 for an amount of 6.
     */
    public float amount = 0;

    public String getOrderNo() {
        return orderNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Concatenates the fields in a fixed order with a decoded string before each one and another
     * after the amount. A null orderNo is printed as the text null.
     */
    public String describe() {
        return  StringDecoder.decryptString(new byte[]{}, 185)  + orderNo +
                SecretDecoder.decryptBase64(new byte[]{}, 104) + code +
                SecretDecoder.decryptBase64(new byte[]{}, 144) + productName +
                StringDecoder.decryptString(new byte[]{}, 81) + extra +
                SecretDecoder.decryptBase64(new byte[]{}, 147) + amount + StringDecoder.decryptString(new byte[]{}, 213);
    }
}
