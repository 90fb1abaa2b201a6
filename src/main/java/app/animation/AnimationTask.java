/*
 * Defines a named animation that can be started with an end callback, paused and resumed, and a
 * builder that collects entries and produces it.
 */
package app.animation;

public interface AnimationTask {

	void start(EndCallback callback);

	void pause();

	void resume();

	interface TaskBuilder {
		AnimationTask build();
		void addEntry(AnimationEntry entry);
	}

}
