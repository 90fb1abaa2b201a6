package com.vivo.mobilead.unified.reward;

public interface UnifiedVivoRewardVideoAdListener {
}
