/*
 * A layout property spec for animation entries, holding no data.
 */
package app.animation;

public class LayoutSpec extends AnimationEntry.PropertySpec {
}
