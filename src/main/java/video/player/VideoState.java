package video.player;

/**
 * The state of a video player (no caller here names its members).
 */
public interface VideoState {
}
