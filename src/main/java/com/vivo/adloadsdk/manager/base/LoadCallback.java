/*
 * Told the result of a load: the entity concerned and whether loading it succeeded.
 */
package com.vivo.adloadsdk.manager.base;

import com.vivo.adloadsdk.manager.entity.AdEntity;

public interface LoadCallback {
    void onLoadResult(AdEntity adEntity, boolean success);
}
