/*
 * Interface for a handler that runs an SdkCall against a given ISdkClient.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

public interface CallHandler {
    void execute(ISdkClient sdkClient, SdkCall call);
}
