/*
 * An empty marker interface; implementers take on no methods.
 */
package com.vivo.mobilead.listener;

public interface AdLoadListener {
}
