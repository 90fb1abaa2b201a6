/*
 * Enum with no constants, so values() returns an empty array.
 */
package video.player;

public enum PlayerType {
}
