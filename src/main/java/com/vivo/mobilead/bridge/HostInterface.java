/*
 * Declares one call with no arguments and no result: touchUpdatePlugin.
 */
package com.vivo.mobilead.bridge;

public interface HostInterface {
    void touchUpdatePlugin();
}
