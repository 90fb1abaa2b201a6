/*
 * Counts the plays of an owner entry's animator and calls the end callback with the entry's name
 * once the last play has ended, unless a cancel came after the latest start.
 */
package app.animation;

import android.animation.Animator;

public class RepeatListener implements Animator.AnimatorListener {

	public final AnimationEntry owner;

	public final int totalRepeats;
	public int repeatCount = 0;

	public boolean cancelled;

	public EndCallback callback;

	public RepeatListener(AnimationEntry entry) {
		owner = entry;
		// The first play counts too, so repeatTimes 2 gives 3 plays in total.
		totalRepeats = entry.descriptor.repeatTimes + 1;
	}

	public void setCallback(EndCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		repeatCount = 0;
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		int total = totalRepeats;
		// report once the last repeat has ended
		if (total > 0 && !cancelled && ++repeatCount == total) {
			EndCallback c = callback;
			if (c == null) return;
			c.onFinished(owner.descriptor.name);
			repeatCount = 0;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		repeatCount++;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		cancelled = false;
	}

}
