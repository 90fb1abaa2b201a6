/*
 * Common state for ad loaders: the context, parameters and listener passed in, plus a request id
 * generated once per instance at construction. statsMap and loaderCache start empty. sourceCode
 * and typeName start as empty strings rather than null, so subclasses can append to or compare
 * them safely.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.broadcast.IdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AdLoaderBase {
    protected Context context;
    protected AdParams params;
    protected BaseAdListener listener;
    protected HashMap<Integer, String> statsMap = new HashMap<>();
    protected String sourceCode = "";
    protected String requestId;
    protected boolean hasBid;
    protected String typeName = "";
    protected List<AdInfoHolder> loaderCache = new ArrayList<>();

    public AdLoaderBase(Context context, AdParams params, BaseAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
        this.requestId = IdGenerator.generateId();
    }
}
