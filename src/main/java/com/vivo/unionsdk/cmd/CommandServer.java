package com.vivo.unionsdk.cmd;

import android.content.Context;

// The serving side of the commands lives in the vivo service app; this app serves no other client apps.
public class CommandServer {
    private static CommandServer instance;

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
