/*
 * A translation property spec for animation entries, with no fields.
 */
package app.animation;

public class TranslateSpec extends AnimationEntry.PropertySpec {
}
