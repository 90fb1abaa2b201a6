/*
 * An alpha property spec with no data of its own.
 */
package app.animation;

public class AlphaSpec extends AnimationEntry.PropertySpec {
}
