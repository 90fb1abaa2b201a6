/*
 * Generic single-method callback taking an A and returning an R.
 */
package com.zk.adengine.lk_sdk.interfaces;

public interface ParserCallback<A, R> {
    R apply(A args);
}
