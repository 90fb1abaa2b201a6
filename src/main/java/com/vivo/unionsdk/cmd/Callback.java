package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * A command that runs on receipt: doExec gets a context and the boolean result that came with it.
 */
public abstract class Callback extends BaseCommand {
    protected Callback(int commandKey) {
        super(commandKey);
    }

    public abstract void doExec(Context context, boolean result);
}
