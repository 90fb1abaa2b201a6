/*
 * Wraps an AnimationTask so that start, pause and resume reach it through
 * MainThreadUtil.runOnMainThread. The builder wraps whatever AnimatorTaskBuilder produces.
 */
package app.animation;

import app.util.MainThreadUtil;

/**
 * An animation task whose calls run on the main thread.
 */
public class MainThreadTask implements AnimationTask {

	/**
	 * The wrapped task; each override forwards its call here.
	 */
	public final AnimationTask task;

	public MainThreadTask(AnimationTask task) {
		this.task = task;
	}

	@Override
	public void start(final EndCallback callback) {
		MainThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The end callback passes through unchanged, so it fires wherever the inner task
				// fires it.
				task.start(callback);
			}
		});
	}

	@Override
	public void pause() {
		MainThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				task.pause();
			}
		});
	}

	@Override
	public void resume() {
		MainThreadUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				task.resume();
			}
		});
	}

	public static class MainThreadTaskBuilder extends AnimatorTask.AnimatorTaskBuilder {

		public MainThreadTaskBuilder(String name) {
			super(name);
		}

		@Override
		public AnimationTask build() {
			return new MainThreadTask(super.build());
		}
	}

}
