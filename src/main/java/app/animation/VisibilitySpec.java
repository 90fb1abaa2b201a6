/*
 * A property spec that carries an int mode; the three mode constants are 0 to 2.
 */
package app.animation;

public class VisibilitySpec extends AnimationEntry.PropertySpec {
	public static final int MODE_A = 0;
	public static final int MODE_B = 1;
	public static final int MODE_C = 2;

	public final int mode;

	public VisibilitySpec(int mode) {
		this.mode = mode;
	}
}
