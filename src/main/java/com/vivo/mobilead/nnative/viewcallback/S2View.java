/*
 * An interface with no methods, usable only as a type marker.
 */
package com.vivo.mobilead.nnative.viewcallback;

public interface S2View {
}
