/*
 * Base for loadable modules; init returns whether the loader keeps the instance.
 */
package app.init;

import android.content.Context;

public abstract class Module {
    public abstract boolean init(Context context);
}
