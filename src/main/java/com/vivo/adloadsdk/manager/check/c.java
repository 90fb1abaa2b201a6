/*
 * Receives the result of a query: an entity through a, or a message and an error code through
 * onFailure.
 */
package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdEntity;

public interface c {
    void a(AdEntity entity);

    void onFailure(String message, int errorCode);
}
