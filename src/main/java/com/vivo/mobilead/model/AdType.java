package com.vivo.mobilead.model;

public class AdType {
    public static final int DEFAULT = 0;
}
