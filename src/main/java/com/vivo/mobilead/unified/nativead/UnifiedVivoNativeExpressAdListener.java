package com.vivo.mobilead.unified.nativead;

public interface UnifiedVivoNativeExpressAdListener {
}
