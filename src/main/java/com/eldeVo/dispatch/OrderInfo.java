/*
 * Models a payment order twice: as typed fields, and as a parallel key-value map, which is what
 * gets serialized. The field constructor copies each argument into a field and into params under a
 * runtime-decoded key, then calls buildPayUrl. The map constructor instead adopts the caller's
 * map, reads the fields back out of it, and then does the same. buildPayUrl derives payUrl from
 * payType, platform and payChannel and writes it into params, so toString shows only the URL last
 * put there.
 */
package com.eldeVo.dispatch;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.eldeVo.QFRwr.ad.ReportSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderInfo {
    public String orderId;
    public int quantity;
    public String productName;
    public String notifyUrl;
    public String returnUrl;
    public String payChannel;
    public int payType;
    public int price;
    public int platform;
    public String subject;
    /**
     * Starts at 1. The field constructor sets 0 when told the order succeeded, and the map
     * constructor takes whatever the map holds.
     */
    public int state = 1;
    /**
     * Stays null unless buildPayUrl assigns it (payType 0 only) or setPayUrl is called.
     */
    public String payUrl;

    /**
     * Source for toString. The map constructor replaces it with the caller's map instance, so
     * later puts land in that map.
     */
    public Map<String, Object> params = new HashMap<String, Object>();

    public OrderInfo(String orderId, int quantity, String productName, String notifyUrl, String returnUrl, String payChannel, int payType, int price, int platform, String subject, boolean success) {
        this.orderId = orderId;
        this.quantity = quantity;
        this.productName = productName;
        this.notifyUrl = notifyUrl;
        this.returnUrl = returnUrl;
        this.payChannel = payChannel;
        this.payType = payType;
        this.price = price;
        this.platform = platform;
        this.subject = subject;
        // Example: success true gives state 0, and false gives state 1.
        this.state = success ? 0 : 1;
        // Keys are produced at runtime by the decoders. A map passed to the other constructor must
        // carry the keys that that constructor's own decode calls produce.
        params.put(StringDecoder.decode(new byte[]{}, 160), this.orderId);
        // Int fields are autoboxed to Integer here, which matches the Integer casts the map
        // constructor uses to read them back.
        params.put(SecretDecoder.decode(new byte[]{}, 153), this.quantity);
        params.put(SecretDecoder.decode(new byte[]{}, 36), this.productName);
        params.put(SecretDecoder.decode(new byte[]{}, 219), this.notifyUrl);
        params.put(SecretDecoder.decode(new byte[]{}, 45), this.returnUrl);
        params.put(StringDecoder.decode(new byte[]{}, 94), this.payChannel);
        params.put(SecretDecoder.decode(new byte[]{}, 97), this.payType);
        params.put(StringDecoder.decode(new byte[]{}, 164), this.price);
        params.put(StringDecoder.decode(new byte[]{}, 99), this.platform);
        params.put(StringDecoder.decode(new byte[]{}, 44), this.subject);
        params.put(StringDecoder.decode(new byte[]{}, 137), this.state);

        // Called last, so payType, platform and payChannel are already set when the URL is
        // derived.
        buildPayUrl();
    }

    /**
     * Only payType 0 gets a computed URL. Its base is picked by whether platform equals
     * ReportSession.STATE_DONE, and is then wrapped in a channel-specific prefix and suffix. For
     * any other payType, payUrl keeps its current value, and that value is still written to
     * params.
     */
    public void buildPayUrl() {
        if (payType == 0) {
            if (platform == ReportSession.STATE_DONE) {
                payUrl = StringDecoder.decode(new byte[]{}, 15);
            } else {
                payUrl = SecretDecoder.decode(new byte[]{}, 23);
            }

            // Throws NullPointerException if payChannel is null. The channels are tested in order
            // and the first match wins; an unmatched channel keeps the bare base URL.
            if (this.payChannel.equals(StringDecoder.decode(new byte[]{}, 63))) {
                // Example: with base B, a match here yields prefix + B + suffix. Because exactly
                // one branch runs, the base is wrapped at most once.
                payUrl = SecretDecoder.decode(new byte[]{}, 242) + payUrl + SecretDecoder.decode(new byte[]{}, 29);
            } else if (this.payChannel.equals(SecretDecoder.decode(new byte[]{}, 104))) {
                payUrl = StringDecoder.decode(new byte[]{}, 183) + payUrl + SecretDecoder.decode(new byte[]{}, 71);
            } else if (this.payChannel.equals(SecretDecoder.decode(new byte[]{}, 66))) {
                payUrl = StringDecoder.decode(new byte[]{}, 168) + payUrl + StringDecoder.decode(new byte[]{}, 77);
            } else if (this.payChannel.equals(StringDecoder.decode(new byte[]{}, 170))) {
                payUrl = SecretDecoder.decode(new byte[]{}, 130) + payUrl + SecretDecoder.decode(new byte[]{}, 230);
            } else if (this.payChannel.equals(StringDecoder.decode(new byte[]{}, 225))) {
                payUrl = SecretDecoder.decode(new byte[]{}, 162) + payUrl + SecretDecoder.decode(new byte[]{}, 160);
            } else if (this.payChannel.equals(SecretDecoder.decode(new byte[]{}, 165))) {
                payUrl = StringDecoder.decode(new byte[]{}, 91) + payUrl + StringDecoder.decode(new byte[]{}, 167);
            } else if (this.payChannel.equals(SecretDecoder.decode(new byte[]{}, 235))) {
                payUrl = SecretDecoder.decode(new byte[]{}, 243) + payUrl + SecretDecoder.decode(new byte[]{}, 187);
            } else if (this.payChannel.equals(StringDecoder.decode(new byte[]{}, 155))) {
                payUrl = SecretDecoder.decode(new byte[]{}, 11) + payUrl + SecretDecoder.decode(new byte[]{}, 33);
            } else if (this.payChannel.equals(SecretDecoder.decode(new byte[]{}, 156))) {
                payUrl = SecretDecoder.decode(new byte[]{}, 11) + payUrl + StringDecoder.decode(new byte[]{}, 12);
            } else if (this.payChannel.equals(SecretDecoder.decode(new byte[]{}, 222))) {
                payUrl = SecretDecoder.decode(new byte[]{}, 233) + payUrl + SecretDecoder.decode(new byte[]{}, 25);
            } else if (this.payChannel.equals(SecretDecoder.decode(new byte[]{}, 27))) {
                payUrl = SecretDecoder.decode(new byte[]{}, 112) + payUrl + StringDecoder.decode(new byte[]{}, 91);
            }
        }
        // This put runs for every payType, so params is refreshed with payUrl even when payUrl is
        // still null.
        params.put(StringDecoder.decode(new byte[]{}, 36), payUrl);
    }

    @Override
    public String toString() {
        // JSONObject is built from params, so only what the map holds is serialized. Field changes
        // show up only once they are put into the map.
        JSONObject obj = new JSONObject(params);

        return obj.toString();
    }

    /**
     * Adopts the given map without copying and unpacks each field from it. A missing int key makes
     * the Integer unboxing throw NullPointerException, and a value of the wrong type throws
     * ClassCastException.
     */
    public OrderInfo(Map<String, Object> params) {
        this.params = params;
        orderId = (String) this.params.get(SecretDecoder.decode(new byte[]{}, 53));
        quantity = (Integer) this.params.get(StringDecoder.decode(new byte[]{}, 53));
        productName = (String) this.params.get(SecretDecoder.decode(new byte[]{}, 169));
        notifyUrl = (String) this.params.get(StringDecoder.decode(new byte[]{}, 48));
        returnUrl = (String) this.params.get(StringDecoder.decode(new byte[]{}, 131));
        payChannel = (String) this.params.get(StringDecoder.decode(new byte[]{}, 171));
        payType = (Integer) this.params.get(StringDecoder.decode(new byte[]{}, 146));
        price = (Integer) this.params.get(SecretDecoder.decode(new byte[]{}, 105));
        platform = (Integer) this.params.get(StringDecoder.decode(new byte[]{}, 122));
        subject = (String) this.params.get(StringDecoder.decode(new byte[]{}, 45));
        state = (Integer) this.params.get(SecretDecoder.decode(new byte[]{}, 216));

        // Recomputes payUrl from the unpacked fields and writes it back into the caller's map.
        buildPayUrl();
    }

    public String getPayChannel() {
        return payChannel;
    }

    public int getState() {
        return state;
    }

    /**
     * Updates only the field, and params keeps its earlier value. A later buildPayUrl copies this
     * URL into params only when payType is not 0, because payType 0 recomputes the URL.
     */
    public void setPayUrl(String e) {
        payUrl = e;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getSubject() {
        return subject;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPayType() {
        return payType;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }
}
