package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

// Asks the plugin to check the app's authentication parameters.
public class AuthRequest extends BaseCommand {
    public AuthRequest() {
        super(50200);
    }

    public void setParams(Map<String, String> params) {
        addParams(params);
    }
}
