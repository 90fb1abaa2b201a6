// Stand-in for the MIIT mdid SDK's IIdentifierListener, which is told whether the device supplies ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
