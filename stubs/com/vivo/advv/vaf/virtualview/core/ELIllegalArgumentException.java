// Stand-in for the fork's expression error of the repackaged VirtualView engine, which the ad's template loader catches.
package com.vivo.advv.vaf.virtualview.core;

public class ELIllegalArgumentException extends IllegalArgumentException {
    public ELIllegalArgumentException(String message) {
        super(message);
    }
}
