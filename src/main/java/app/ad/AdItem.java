/*
 * An ad item that reports the service map provider owning it.
 */
package app.ad;

import registry.ServiceMapProvider;

public interface AdItem {
    ServiceMapProvider getOwner();
}
