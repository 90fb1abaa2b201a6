/*
 * Keeps a bounded FIFO queue of weak references to recently used video players, shared through a
 * lazily created singleton. add() releases and evicts the oldest entry when the queue is at its
 * limit, then appends the new player. remove() drops a player's entry by identity without
 * releasing it. Because the references are weak, players with no other references can be
 * garbage-collected while still queued.
 */
package video.player;

import app.core.AppContextHolder;
import app.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

public class PlayerCache {

    /**
     * Capacity 16 is above the limit of 5 from getMaxCount, so offer() in add() is not refused for
     * lack of room.
     */
    public ArrayBlockingQueue<WeakReference<VideoPlayer>> players = null;

    public int maxCount = -1;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile PlayerCache instance;

    public PlayerCache(){
        players = new ArrayBlockingQueue<>(16);
    }


    public static PlayerCache getInstance(){
        if(instance == null){
            synchronized (PlayerCache.class){
                if(instance == null){
                    instance = new PlayerCache();
                }
            }
        }

        return instance;
    }

    // The configured value is read, but the cache size is fixed at 5.
    public final int getMaxCount(){
        // maxCount starts at -1, so the first call resolves it and later calls return the stored
        // value.
        if(maxCount >= 0)
            return maxCount;
        else {
            AppContextHolder.getInstance().getConfigValue();
            maxCount = 5;
        }

        return maxCount;
    }

    public boolean add(VideoPlayer player){
        if(player == null){
            Logger.logMessage("view == null, return");
            return false;
        }
        int maxCacheCount = getMaxCount();
        // With a limit of 0, nothing is cached.
        if(maxCacheCount == 0){
            Logger.logDebug("maxCount == 0, return");
            return false;
        }
        // Eviction happens only when the size equals the limit. With limit 5 and five entries, the
        // oldest entry is polled, its player is released if still reachable, and the new player
        // becomes the fifth entry.
        if(players.size() == getMaxCount()){
            WeakReference<VideoPlayer> remove = players.poll();
            VideoPlayer vp = null;
            if(remove != null){
                vp = remove.get();
                if(vp != null){
                    Logger.logMessage(vp.hashCode()+"'s player will be released, maxCacheCount = " + maxCacheCount);
                    vp.release();
                } else {
                    Logger.logDebug("player is released, remove it");
                }
            } else {
                Logger.logMessage("queue is empty, why?!");
            }
        }

        WeakReference<VideoPlayer> playerWeakReference = new WeakReference<>(player);
        boolean add = players.offer(playerWeakReference);

        Logger.logDebug(player.hashCode() + " add to cache, result = " + add + ", size = " + players.size());

        return add;
    }

    public boolean remove(VideoPlayer player){
        if(player == null)
            return false;

        // Matching is by identity, so only the exact player object counts; a cleared reference
        // never matches a non-null player.
        Iterator<WeakReference<VideoPlayer>> iterator = players.iterator();
        WeakReference<VideoPlayer> remove = null;
        while (iterator.hasNext()){
            WeakReference<VideoPlayer> vpr = iterator.next();
            if(player == vpr.get()){
                remove = vpr;
                break;
            }
        }
        if(remove != null){
            // Removes the matched reference object itself; unlike eviction in add(), the player is
            // not released here.
            boolean r = players.remove(remove);
            Logger.logDebug(player.hashCode() +" removed from cache, result = " + r + ", size = " + players.size());
            return r;
        } else {
            Logger.logDebug(player.hashCode() + " not in cache");
        }

        return false;
    }
}
