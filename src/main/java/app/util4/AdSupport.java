/*
 * Helpers around ad slots and items. isAdReady maps a slot to a readiness check, and
 * resolveErrorCode uses that check as one step in an ordered set of tests that yields a code.
 * launchAd falls back to the application context and prepares an intent before starting the ad.
 */
package app.util4;

import app.model.AdItem;

import app.reward.RewardChecker;

import app.core.AppContextHolder;

import app.util.AdInfoParser;
import app.util.AdValidator;

import android.content.Context;
import android.content.Intent;

import app.ads.AdSlot;

public class AdSupport {

	/**
	 * 检查广告是否已加载就绪
	 * @param adSlot 广告槽位
	 * @return 是否可播放
	 */
	public static boolean isAdReady(AdSlot adSlot) {
		if (adSlot == null) {
			return false;
		}

		boolean slotStatus = false;
		// Only the reward-video and full-screen interstitial slots consult RewardChecker, and both
		// use the same check. Every other slot reports false.
		switch (adSlot) {
		case REWARDVIDEOAD:
			slotStatus = RewardChecker.isReady();
			break;

		case UNIFIED_INTERSTITIAL_FULLSCREEN:
			slotStatus = RewardChecker.isReady();
			break;
		default:
			break;
		}
		return slotStatus;
	}

	public static void launchAd(Context context, AdItem adItem, boolean defaultContext) {
		AppContextHolder.getInstance().ensureInit();

		// A null context is replaced by the application context, and the new-task flag is forced.
		// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
		// context.
		if (context == null) {
			context = AppContextHolder.getInstance().getContext();
			defaultContext = true;
		}

		Intent intent = new Intent();

		if (defaultContext) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		AppContextHolder.getInstance().startAd();
		// 总是抛出 NullPointerException
		throw null;
	}

	public static int resolveErrorCode(AdItem adItem, boolean nullContext) {
		// The checks run in order and the first match wins. For example, a ready slot returns 0x93
		// even if the item is also valid. adItem is dereferenced whenever nullContext is false.
		if (nullContext) return 8;

		if (isAdReady(adItem.getSlot())) return 0x93;
		if (AdInfoParser.isValid(adItem)) return 0x78;
		if (AdValidator.isSpecialAd(adItem)) return 0x69;

		return 0x60;
	}

}
