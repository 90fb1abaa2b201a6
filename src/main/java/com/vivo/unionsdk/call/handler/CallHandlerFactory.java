/*
 * Maps an SdkCall's call name to a handler: one name, matched by hash code and then by equals,
 * gets a RealNameCallHandler, and every other name gets an UnknownCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import crypto.LogBinding;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {
    public static CallHandler create(SdkCall sdkCall) {
        byte callIndex;
        String str = sdkCall.getCall();
        switch (str.hashCode()) {
            case 444983309:
                // The equals check keeps a different string with the same hash code from being
                // treated as a match; such a string ends up at -1 like any other name.
                if (str.equals(LogBinding.decode(new byte[]{}, 75))) {
                    callIndex = (byte) 0;
                    break;
                }
                callIndex = (byte) -1;
                break;
            default:
                callIndex = (byte) -1;
                break;
        }
        switch (callIndex) {
            case 0:
                return new RealNameCallHandler();
            default:
                return new UnknownCallHandler();
        }
    }
}
