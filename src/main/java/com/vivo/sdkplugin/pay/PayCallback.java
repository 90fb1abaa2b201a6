/*
 * Callback interface through which a VivoPayInfo is handed to its implementer.
 */
package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
