/*
 * Serializable holder for one flag, set through its setter.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class AdState implements Serializable {
    private boolean disliked;

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }
}
