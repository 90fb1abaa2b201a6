/*
 * A single-method source of a package name, to be supplied by the caller.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface AppInfoProvider {
    String getPackageName();
}
