/*
 * A plain holder of bid response fields, all public and unchecked.
 */
package com.vivo.mobilead.model;

public class ResponseInfo {
    public boolean hasBid;
    public String token;
    public int code;
    public String message;
    public String detail;
    public String source;
    public String tag;
    public String extra;
}
