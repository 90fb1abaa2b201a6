/*
 * Adds nothing to VADLog; the inherited static logging methods can also be reached through this
 * name.
 */
package com.vivo.mobilead.util;

public class VOpenLog extends VADLog {
}
