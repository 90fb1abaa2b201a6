/*
 * Declares a source that hands its result to a given callback.
 */
package app.service;

import app.callback.ResultCallback;

public interface AssetSource {
    void dispatch(ResultCallback result);
}
