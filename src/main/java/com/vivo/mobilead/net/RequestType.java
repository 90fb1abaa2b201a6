/*
 * An enum with no constants, so no value of it can exist.
 */
package com.vivo.mobilead.net;

public enum RequestType {
}
