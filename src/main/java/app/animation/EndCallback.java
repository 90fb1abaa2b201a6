/*
 * Receives the name of an animation once all of its repeats have finished.
 */
package app.animation;

public interface EndCallback {
	void onFinished(String name);
}
