/*
 * Groups pending animation entries by descriptor name into one task per name, then looks up,
 * pauses or resumes those tasks by name. The animations map stays null until buildAnimations runs,
 * so getAnimation returns null and pauseAll and resumeAll do nothing before then. buildAnimations
 * uses up pendingEntries and clears it, so a second call with no new entries changes nothing. A
 * static table maps integer codes to property specs.
 */
package app.animation;

import app.core.AppContextHolder;

import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationController {

	public static final Map<Integer, AnimationEntry.PropertySpec> factories;
	public static final boolean isLegacy;

	public Map<String, AnimationTask> animations;
	public List<AnimationEntry> pendingEntries;

	public void pauseAll() {
		Map<String, AnimationTask> map = animations;
		if (map != null && map.size() != 0) {
			for (Map.Entry<String, AnimationTask> entry : animations.entrySet()) {
				entry.getValue().pause();
			}
		}
	}

	/**
	 * convert the init data to runtime object
	 */
	public void buildAnimations() {
		List<AnimationEntry> list = pendingEntries;
		if (list != null && list.size() != 0) {
			// Builders are keyed by name, so entries that share a name go into one builder in list
			// order: entries A, B, A give two builders, with the two A entries in the first.
			Map<String, AnimationTask.TaskBuilder> tasks = new HashMap<>();
			for (AnimationEntry animationEntry : pendingEntries) {
				String key = animationEntry.descriptor.name;
				AnimationTask.TaskBuilder task = tasks.get(key);
				if (task == null) {
					// isLegacy is set false in the static block, so as shown every builder here is
					// an AnimatorTaskBuilder.
					if (isLegacy) {
						task = new MainThreadTask.MainThreadTaskBuilder(key);
					} else {
						task = new AnimatorTask.AnimatorTaskBuilder(key);
					}
					tasks.put(key, task);
				}
				task.addEntry(animationEntry);
			}
			Map<String, AnimationTask> realTasks = new HashMap<>(tasks.size());
			for (Map.Entry<String, AnimationTask.TaskBuilder> entry : tasks.entrySet()) {
				realTasks.put(entry.getKey(), entry.getValue().build());
			}
			// The map is replaced as a whole, so tasks from an earlier build are dropped from
			// lookup.
			animations = realTasks;
			pendingEntries = null;
		}
	}

	public AnimationTask getAnimation(String name) {
		Map<String, AnimationTask> as = animations;
		return as == null ? null : as.get(name);
	}

	public void resumeAll() {
		Map<String, AnimationTask> map = animations;
		if (map != null && map.size() != 0) {
			for (Map.Entry<String, AnimationTask> entry : animations.entrySet()) {
				entry.getValue().resume();
			}
		}
	}

	static {
		if (Build.VERSION.SDK_INT > 21) {//21: Lollipop
			AppContextHolder.getInstance().getContext();
		}
		isLegacy = false;
		// Codes 1 to 11 are filled, and codes 4, 9 and 10 all use VisibilitySpec with different
		// modes.
		factories = new HashMap<>(10);
		factories.put(1, new AlphaSpec());
		factories.put(2, new ColorSpec.BackgroundColorSpec());
		factories.put(3, new ScaleSpec());
		factories.put(4, new VisibilitySpec(VisibilitySpec.MODE_A));
		factories.put(5, new Digest());
		factories.put(6, new BorderWidthSpec());
		factories.put(7, new TranslateSpec());
		factories.put(8, new ColorSpec.BorderColorSpec());
		factories.put(9, new VisibilitySpec(VisibilitySpec.MODE_B));
		factories.put(10, new VisibilitySpec(VisibilitySpec.MODE_C));
		factories.put(11, new LayoutSpec());
	}

}
