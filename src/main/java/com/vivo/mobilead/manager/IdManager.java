/*
 * A singleton whose getAdId returns the volatile adId field, read without locking.
 */
package com.vivo.mobilead.manager;

public class IdManager {

    private static final IdManager instance = new IdManager();

    private volatile String adId;

    public static IdManager getInstance() {
        return instance;
    }

    public String getAdId() {
        return adId;
    }
}
