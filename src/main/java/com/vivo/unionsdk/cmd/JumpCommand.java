/*
 * Command 50125 built in one step from the jump type, the activity's package name and then the
 * given params. Because the params are added last, they replace either of the first two keys if
 * they repeat it.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import java.util.Map;

public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(50125);
        addParam("jumpType", String.valueOf(jumpType));
        addParam("callerPackage", activity.getPackageName());
        addParams(params);
    }
}
