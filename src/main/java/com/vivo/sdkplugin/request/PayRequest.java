package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

// Asks the plugin for the pay order of the authentication.
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super(50201);
    }

    public void setParams(Map<String, String> params) {
        addParams(params);
    }
}
