/*
 * A property spec named Digest that adds no data or behaviour.
 */
package app.animation;

public class Digest extends AnimationEntry.PropertySpec {
}
