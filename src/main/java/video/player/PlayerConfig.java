/*
 * Empty class holding only an empty nested PlayerOption interface.
 */
package video.player;

public class PlayerConfig {

    public interface PlayerOption {
    }
}
