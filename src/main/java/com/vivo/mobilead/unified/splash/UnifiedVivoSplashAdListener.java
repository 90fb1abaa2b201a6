package com.vivo.mobilead.unified.splash;

public interface UnifiedVivoSplashAdListener {
}
