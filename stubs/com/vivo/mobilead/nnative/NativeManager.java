// Stand-in for the vivo ad SDK's native bridge (its parameter signing runs in a native library not here):
// hands the request parameters on as given; names no clicked area and no jump handled by the native side.
package com.vivo.mobilead.nnative;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public class NativeManager {

    private static final NativeManager instance = new NativeManager();

    public static NativeManager getInstance() {
        return instance;
    }

    public HashMap<String, String> getParams(Context context, HashMap<String, String> params, String url) {
        return params;
    }

    public int getArea(View view) {
        return 0;
    }

    public String handlerJump(View view) {
        return "";
    }
}
