// Stand-in for the vivo union SDK's callback type of a named call to its client.
package com.vivo.unionsdk.open.template;

import java.util.Map;

public interface SdkCallback {
    void onSdkResult(Map<String, String> params);
}
