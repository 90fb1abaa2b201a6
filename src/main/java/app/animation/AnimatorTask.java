/*
 * Plays the animators collected for one name as a single Animator, either alone or in an
 * AnimatorSet that plays them together. The builder gathers each matching entry's animator and
 * picks an owner entry, whose animator carries a RepeatListener that reports completion to the
 * start callback. The running and paused flags let pause cancel the animation and let resume
 * restart it from the beginning, through start(null), which drops the end listener.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

public class AnimatorTask implements AnimationTask {

	public final AnimationEntry owner;
	public final Animator animator;

	public RepeatListener listener;

	public boolean running;
	public boolean paused;

	public AnimatorTask(String name, List<Animator> list, AnimationEntry e) {
		owner = e;
		// An empty or null list leaves animator null, so start and cancelAll then return at once.
		if (list == null || list.size() <= 0) {
			animator = null;
			return;
		}
		Animator a;
		int size = list.size();
		a = list.get(0);
		// A single animator is used directly, and two or more are wrapped in one set.
		if (size != 1) {
			AnimatorSet set = new AnimatorSet();
			set.playTogether(list);
			a = set;
		}
		animator = a;
	}

	public void restart() {
		start(null);
	}

	public void cancelAll() {
		if (animator == null) return;
		// running is cleared before cancelling, so a second cancelAll in a row returns early.
		if (!running) return;
		running = false;
		if (animator.isStarted()) {
			animator.cancel();
		}
		if (!(animator instanceof AnimatorSet)) return;
		AnimatorSet set = (AnimatorSet) animator;
		ArrayList<Animator> as = set.getChildAnimations();
		if (as != null && as.size() > 0) {
			for (Animator child : as) {
				if (child.isStarted()) {
					child.cancel();
				} else {
					//cancelled callback
					ArrayList<Animator.AnimatorListener> al = child.getListeners();
					if (al == null || al.size() <= 0) continue;
					for (Animator.AnimatorListener l : al) {
						l.onAnimationCancel(child);
					}
				}
			}
		}
	}

	@Override
	public void start(EndCallback callback) {
		if (animator == null) return;
		running = true;
		if (owner != null) {
			if (callback != null) {
				// The listener goes on the owner entry's animator, not on the combined animator,
				// and is created only once and then reused with each new callback.
				if (listener == null) {
					listener = new RepeatListener(owner);
					owner.animator.addListener(listener);
				}
				listener.setCallback(callback);
			} else if (listener != null) {
				owner.animator.removeListener(listener);
				listener = null;
			}
		}
		animator.start();
	}

	@Override
	public void pause() {
		// Pause acts only on a running task that is not already paused.
		if (!running || paused) return;
		paused = true;
		cancelAll();
	}

	@Override
	public void resume() {
		if (!paused) return;
		paused = false;
		restart();
	}

	public static class AnimatorTaskBuilder implements AnimationTask.TaskBuilder {

		public final String targetName;
		public final List<Animator> animators = new ArrayList<>();
		public boolean accepting = true;

		public AnimationEntry best;

		public AnimatorTaskBuilder(String name) {
			targetName = name;
		}

		public final boolean objectsEqual(Object a, Object b) {
			return a == b || (a != null && a.equals(b));
		}

		@Override
		public AnimationTask build() {
			return new AnimatorTask(targetName, animators, best);
		}

		@Override
		public void addEntry(AnimationEntry entry) {
			// Entries with another name are skipped, and objectsEqual lets a null name match a
			// null target.
			if (entry == null || !objectsEqual(targetName, entry.descriptor.name)) return;
			if (accepting) {
				// a negative order stops picking the owner entry
				int order = entry.descriptor.order;
				if (order < 0) {
					accepting = false;
					best = null;
				} else if (best == null || order > best.descriptor.order) {
					best = entry;
				}
			}
			animators.add(entry.animator);
		}

	}

}
