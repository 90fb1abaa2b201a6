/*
 * Interface with no methods, usable only as a type.
 */
package video.player;

public interface VideoListener {
}
