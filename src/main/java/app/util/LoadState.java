/*
 * Tracks load progress for one slot: the last load time and a current index that starts at the
 * slot id.
 */
package app.util;

public final class LoadState {

    public final int slotId;
    
    /**
     * Starts at -1 until a load time is set.
     */
    public long lastLoadTime = -1;
    
    public int currentIndex;
    
    public LoadState(int slotId) {
        this.slotId = slotId;
        currentIndex = slotId;
    }
}
