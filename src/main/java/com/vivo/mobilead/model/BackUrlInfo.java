/*
 * An empty Serializable type, so instances can be placed in an Intent or Bundle.
 */
package com.vivo.mobilead.model;

import java.io.Serializable;

public class BackUrlInfo implements Serializable {
}
