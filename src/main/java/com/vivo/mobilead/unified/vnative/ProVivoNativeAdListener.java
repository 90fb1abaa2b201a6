package com.vivo.mobilead.unified.vnative;

public interface ProVivoNativeAdListener {
}
