/*
 * Contract for a plugin: a single init call that receives an Android Context.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;

public interface Plugin {
    void init(Context context);
}
