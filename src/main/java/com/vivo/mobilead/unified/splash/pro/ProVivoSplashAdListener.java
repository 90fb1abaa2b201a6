package com.vivo.mobilead.unified.splash.pro;

public interface ProVivoSplashAdListener {
}
