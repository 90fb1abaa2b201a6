package com.vivo.mobilead.unified.banner;

public interface UnifiedVivoBannerAdListener {
}
