package com.vivo.ad.nativead;

public interface NativeAdListener {
}
