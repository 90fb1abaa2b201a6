package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;

// A vendor's id lookup, whose service is named nowhere in the tree: asks the MIIT mdid SDK for the OAID.
public final class ManufacturerFetcherA extends IdFetcher {
    private final Context context;

    public ManufacturerFetcherA(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        return readMdidOaid(context);
    }
}
