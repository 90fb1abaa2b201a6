// Stand-in for the MIIT mdid SDK's IdSupplier (the holder of the device's OAID/VAID), which is not rebuilt here.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
