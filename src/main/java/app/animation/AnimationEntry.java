package app.animation;

import android.animation.Animator;

/**
 * One animator of a named animation, with the descriptor it was built from.
 */
public class AnimationEntry {

	public final Descriptor descriptor;
	public final Animator animator;

	public AnimationEntry(Descriptor descriptor, Animator animator) {
		this.descriptor = descriptor;
		this.animator = animator;
	}

	public static class Descriptor {
		public final String name;
		public final int order;
		public final int repeatTimes;

		public Descriptor(String name, int order, int repeatTimes) {
			this.name = name;
			this.order = order;
			this.repeatTimes = repeatTimes;
		}
	}

	public abstract static class PropertySpec {
	}

}
