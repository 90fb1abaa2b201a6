/*
 * Empty class with no fields or methods, usable only as a type.
 */
package video.player;

public class AdRequest {
}
