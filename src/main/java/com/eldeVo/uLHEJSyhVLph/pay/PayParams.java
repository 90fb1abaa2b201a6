/*
 * Carries the fields of one payment request or result and converts them to and from a flat string
 * map. The map constructor compares each entry's key with decoded key names. A match goes to the
 * matching setter, with numbers parsed where the field is numeric, and any other pair is stored in
 * extras. toMap goes the other way: it writes the fields under decoded keys, then copies extras
 * over them. applyPayInfo fills payType and payAttribute from a BasePayment, and setResultCode can
 * also rewrite resultMessage, so those two fields are coupled.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.OO.O.pay.BasePayment;

import java.util.HashMap;

public class PayParams {
    public int version = 1;
    public int payType = 0;
    public int payAttribute = -1;
    public String productName = "";
    public int status = 0;
    public String returnUrl = "";
    public String tradeNo = "";
    /**
     * The default -4 is not one of the codes setResultCode maps to a message, and the field is
     * assigned directly here, so a new object starts with an empty resultMessage.
     */
    public int resultCode = -4;
    public String subject = "";
    public String resultMessage = "";
    public String signature = "";
    public int channel = 0;
    public float amount = 0;
    /**
     * A source map without the matching key leaves this at 1f, since the constructor only touches
     * fields whose key it meets.
     */
    public float discount = 1f;
    public String attach = "";
    public String notifyUrl = "";
    /**
     * Holds pairs the constructor did not recognise. toMap writes them after the fixed keys, so an
     * extra that shares a key with a field replaces that field's value in the output.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public PayParams() {
    }

    public PayParams(HashMap<String, String> data) {
        for (HashMap.Entry<String, String> entry : data.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            // An entry such as (key, null) is dropped entirely rather than stored in extras.
            if (k == null || v == null) continue;
            if (k.equals(SecretDecoder.decode(new byte[]{}, 114))) {
                setNotifyUrl(v);
            } else if (k.equals(SecretDecoder.decode(new byte[]{}, 123))) {
                setSubject(v);
            } else if (k.equals(StringDecoder.decode(new byte[]{}, 140))) {
                setResultMessage(v);
            } else if (k.equals(StringDecoder.decode(new byte[]{}, 245))) {
                // Numeric fields go through Integer.parseInt or Float.parseFloat, so a value such
                // as "abc" throws NumberFormatException and construction fails. HashMap iteration
                // order is unspecified, so if the message key is visited before a result code of
                // -1, this call replaces that message.
                setResultCode(Integer.parseInt(v));
            } else if (k.equals(StringDecoder.decode(new byte[]{}, 147))) {
                setReturnUrl(v);
            } else if (k.equals(StringDecoder.decode(new byte[]{}, 136))) {
                setTradeNo(v);
            } else if (k.equals(SecretDecoder.decode(new byte[]{}, 134))) {
                setPayType(Integer.parseInt(v));
            } else if (k.equals(StringDecoder.decode(new byte[]{}, 35))) {
                setChannel(Integer.parseInt(v));
            } else if (k.equals(StringDecoder.decode(new byte[]{}, 83))) {
                setAmount(Float.parseFloat(v));
            } else if (k.equals(StringDecoder.decode(new byte[]{}, 194))) {
                setAttach(v);
            } else if (k.equals(SecretDecoder.decode(new byte[]{}, 118))) {
                setProductName(v);
            } else if (k.equals(SecretDecoder.decode(new byte[]{}, 188))) {
                setDiscount(Float.parseFloat(v));
            } else if (k.equals(SecretDecoder.decode(new byte[]{}, 102))) {
                setSignature(v);
            } else if (k.equals(SecretDecoder.decode(new byte[]{}, 48))) {
                setStatus(Integer.parseInt(v));
            } else if (k.equals(SecretDecoder.decode(new byte[]{}, 243))) {
                setVersion(Integer.parseInt(v));
            } else {
                putExtra(k, v);
            }
        }
    }

    /**
     * The fixed keys are filled first in an anonymous HashMap subclass initializer, and extras are
     * layered on afterwards. Values passed through String.valueOf become the text "null" when the
     * field is null. Values passed directly, such as the trade number or notify URL, stay null in
     * the map.
     */
    public static HashMap<String, String> toMap(PayParams params) {
        HashMap<String, String> data = new HashMap<String, String>() {{
            put(StringDecoder.decode(new byte[]{}, 140), String.valueOf(params.getVersion()));
            put(SecretDecoder.decode(new byte[]{}, 230), String.valueOf(params.getPayType()));
            put(StringDecoder.decode(new byte[]{}, 244), String.valueOf(params.getPayAttribute()));
            put(StringDecoder.decode(new byte[]{}, 213), String.valueOf(params.getProductName()));
            put(StringDecoder.decode(new byte[]{}, 17), String.valueOf(params.getStatus()));
            put(SecretDecoder.decode(new byte[]{}, 135), String.valueOf(params.getReturnUrl()));
            put(SecretDecoder.decode(new byte[]{}, 215), params.getTradeNo());
            put(StringDecoder.decode(new byte[]{}, 219), String.valueOf(params.getResultCode()));
            put(StringDecoder.decode(new byte[]{}, 213), params.getSubject());
            put(StringDecoder.decode(new byte[]{}, 35), String.valueOf(params.getAttach()));
            put(SecretDecoder.decode(new byte[]{}, 216), params.getSignature());
            put(StringDecoder.decode(new byte[]{}, 23), String.valueOf(params.getChannel()));
            put(StringDecoder.decode(new byte[]{}, 105), String.valueOf(params.getAmount()));
            put(StringDecoder.decode(new byte[]{}, 228), String.valueOf(params.getDiscount()));
            put(StringDecoder.decode(new byte[]{}, 195), params.getAttach2());
            put(SecretDecoder.decode(new byte[]{}, 35), params.getNotifyUrl());
        }};
        for (HashMap.Entry<String, String> entry : params.getExtras().entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            // Empty or null keys and null values are skipped, so an extras entry ("", "x") never
            // reaches the output.
            if (k != null && !k.equals("") && v != null) {
                data.put(k, v);
            }
        }
        return data;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getSubject() {
        return subject;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getAttach() {
        return resultMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public int getStatus() {
        return status;
    }

    public void setResultMessage(String msg) {
        // Null is turned into an empty string, as in setSubject and setSignature. The other string
        // setters store null as given, and toMap later shows that null as "null" or as a null
        // value.
        resultMessage = msg == null ? "" : msg;
    }

    public String getSignature() {
        return signature;
    }

    public void setReturnUrl(String url) {
        returnUrl = url;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getProductName() {
        return productName;
    }

    public float getAmount() {
        return amount;
    }

    public void setNotifyUrl(String url) {
        notifyUrl = url;
    }

    /**
     * A repeated key replaces the earlier value because this is a plain HashMap put.
     */
    public void putExtra(String k, String v) {
        extras.put(k, v);
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getVersion() {
        return version;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSignature(String sign) {
        sign = sign == null ? "" : sign;
        this.signature = sign;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * Overwrites only these two fields. pay must be non-null, or the first call throws
     * NullPointerException.
     */
    public void applyPayInfo(BasePayment pay) {
        payType = pay.getPayType();
        payAttribute = pay.getPayAttribute();
    }

    public String getAttach2() {
        return attach;
    }

    public void setSubject(String subject) {
        this.subject = subject == null ? "" : subject;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Any other code, including the default -4 or 0, only assigns resultCode and leaves
     * resultMessage unchanged, so an earlier message survives.
     */
    public void setResultCode(int code) {
        resultCode = code;
        // Codes -1 to -3 also set a matching result message
        switch (code) {
            case -1:
                resultMessage = SecretDecoder.decode(new byte[]{}, 19);
                break;
            case -2:
                resultMessage = SecretDecoder.decode(new byte[]{}, 227);
                break;
            case -3:
                resultMessage = StringDecoder.decode(new byte[]{}, 58);
                break;
        }
    }
}
