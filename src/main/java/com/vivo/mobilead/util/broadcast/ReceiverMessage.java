/*
 * Holds an int code and a string payload, built directly or read from a broadcast intent's extras.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.SecretDecoder;

import android.content.Intent;

public class ReceiverMessage {

    int code;
    String payload;

    public ReceiverMessage(int code, String payload) {
        this.code = code;
        this.payload = payload;
    }

    /**
     * A null intent leaves code 0 and payload null; a missing code extra also reads as 0.
     */
    public ReceiverMessage(Intent intent){
        if(intent != null){
            this.code = intent.getIntExtra(SecretDecoder.decryptBase64(new byte[]{},34), 0);
            this.payload = intent.getStringExtra(SecretDecoder.decryptBase64(new byte[]{},211));
        }
    }

    public int getCode() {
        return code;
    }

    public String getPayload() {
        return payload;
    }
}
