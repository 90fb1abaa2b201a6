/*
 * Caps a millisecond delay by a limit in seconds taken from a ByteSource's size.
 */
package app.util4;

import app.io.base.ByteSource;

public class DelayCalculator {

	/**
	 * 以秒数上限限制延迟时间
	 * 秒数不大于 0 时不限制
	 */
	public static long limitByDelay(long delay, ByteSource file) {
		return clampToSeconds(delay , file.size());
	}

	public static long clampToSeconds(long delayMs, int seconds) {
		// Multiplying by 1000L avoids int overflow. For example, 5000 ms with 3 seconds gives
		// 3000, and 0 seconds returns 5000 unchanged.
		return seconds > 0 ? Math.min(delayMs, seconds * 1000L) : delayMs;
	}

}
