/*
 * Groups player-state operations: setting a state from an integer code and a VideoState, updating
 * duration, position and buffered progress, resetting, and checking readiness.
 */
package app.util2;

import video.player.VideoState;

public class PlayerStateHelper {

    public void setState(int currentState, VideoState state) {
        throw null;
    }

    public void updateProgress(int duration, int current, int buffered) {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public boolean isReady() {
        throw null;
    }
}
