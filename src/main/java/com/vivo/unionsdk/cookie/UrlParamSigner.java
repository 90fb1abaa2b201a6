/*
 * Turns a parameter map into a URL-encoded signature string. buildSignedParams gathers the map's
 * values (keys are dropped), URL-decoding each; sortAndSign sorts them so the HashMap's iteration
 * order does not affect the result; signAndEncode joins them, each preceded by a decoded
 * separator, strips four-byte UTF-8 sequences, passes the text to Wave.waveStringNet and
 * URL-encodes a decoded prefix followed by the returned long. The failure paths in these methods
 * return an empty string instead of throwing.
 */
package com.vivo.unionsdk.cookie;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import app.util3.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameter signing utility
 */
public class UrlParamSigner {
    
    /**
     * Build signed parameters from input map
     * @param context Application context
     * @param params Parameter map to sign
     * @return URL encoded signed parameter string
     */
    public static String buildSignedParams(Context context, HashMap<String, String> params) {
        // A null map is logged with a fresh Throwable so the log carries the caller's stack trace,
        // and the empty string is returned; an empty map also ends in an empty string, via
        // sortAndSign.
        if (params == null) {
            Throwable throwable = new Throwable();
            LogUtils.e(LogBinding.decode(new byte[]{}, 125), SecretDecoder.decryptBase64(new byte[]{}, 19), throwable);
            return "";
        }
        
        ArrayList<String> paramValues = collectParamValues(params, true);
        return sortAndSign(context, paramValues);
    }
    
    /**
     * Collect parameter values from map with optional URL decoding
     */
    private static ArrayList<String> collectParamValues(HashMap<String, String> params, boolean urlDecode) {
        ArrayList<String> list = new ArrayList<>();
        
        if (null != params && !params.isEmpty()) {
            for (Map.Entry<String, String> mapEntry : params.entrySet()) {
                String value = mapEntry.getValue();
                
                // Null values are signed as empty strings.
                if (null == value) {
                    value = "";
                }
                
                if (urlDecode) {
                    // If decoding fails, for example on a stray '%' not followed by two hex
                    // digits, the exception is printed and the raw value is kept, because value is
                    // only reassigned on success.
                    try {
                        value = URLDecoder.decode(value, LogBinding.decode(new byte[]{}, 200));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                
                list.add(value);
            }
        }
        
        return list;
    }
    
    /**
     * Sort parameter values and generate signature
     */
    private static String sortAndSign(Context context, ArrayList<String> paramVals) {
        String signParams = "";
        
        if (paramVals != null && paramVals.size() > 0) {
            // Sorts in natural String order, in place; equal values stay as duplicates. Copying
            // into an Object[] lets the list feed the varargs parameter of signAndEncode.
            Collections.sort(paramVals);
            Object[] values = new Object[paramVals.size()];
            
            for(int i = 0; i < paramVals.size(); ++i) {
                values[i] = paramVals.get(i);
            }
            
            signParams = signAndEncode(context, values);
        }
        
        return signParams;
    }
    
    /**
     * Generate signature and URL encode result
     */
    private static String signAndEncode(Context context, Object... paramVals) {
        String signParams = "";
        
        // context is only tested for null here; a null context logs an error and returns an empty
        // string.
        if (context != null && paramVals != null) {
            try {
                StringBuffer data = new StringBuffer();
                
                for (Object val : paramVals) {
                    if (val == null) {
                        val = "";
                    }
                    data.append(SecretDecoder.decryptBase64(new byte[]{}, 176));
                    data.append(val.toString());
                }
                
                // Remove 4-byte UTF-8 sequences (emojis) before signing
                String filteredData = stripSupplementaryChars(data.toString());
                long paramsCksum = Wave.waveStringNet(filteredData);
                signParams = URLEncoder.encode(LogBinding.decode(new byte[]{}, 37) + paramsCksum, SecretDecoder.decryptBase64(new byte[]{}, 121));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e(LogBinding.decode(new byte[]{}, 128), SecretDecoder.decryptBase64(new byte[]{}, 116));
        }
        
        return signParams;
    }
    
    /**
     * Remove 4-byte UTF-8 characters (emojis and supplementary chars) from string
     */
    private static String stripSupplementaryChars(String input) {
        try {
            List<Byte> temp = new ArrayList<>();
            byte[] originalBytes = input.getBytes(SecretDecoder.decryptBase64(new byte[]{}, 180));
            
            int i = 0;
            final int len = originalBytes.length;
            
            while (i < len) {
                byte currentByte = originalBytes[i];
                
                // Check for 4-byte UTF-8 start byte (11110xxx)
                if ((currentByte & 0xF8) == 0xF0 && len - i >= 4) {
                    i += 3; // Skip next 3 bytes
                } else {
                    temp.add(currentByte);
                }
                
                i++;
            }
            
            // Unboxes the kept bytes into an array for decoding back into a String.
            byte[] finalBytes = new byte[temp.size()];
            for (i = 0; i < finalBytes.length; i++) {
                finalBytes[i] = temp.get(i);
            }
            
            return new String(finalBytes, LogBinding.decode(new byte[]{}, 233));
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtils.e(LogBinding.decode(new byte[]{}, 226), msg, e);
        }
        return "";
    }
}
