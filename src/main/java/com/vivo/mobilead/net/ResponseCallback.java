/*
 * A one-method callback that receives a response of type T.
 */
package com.vivo.mobilead.net;

public interface ResponseCallback<T> {

    void onResponse(T response);
}
